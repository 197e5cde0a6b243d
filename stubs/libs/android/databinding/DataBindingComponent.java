/*
 * Stand-in for android.databinding.DataBindingComponent of the data binding runtime: the
 * interface the data binding compiler fills with binding-adapter getters. This project declares
 * no instance binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
