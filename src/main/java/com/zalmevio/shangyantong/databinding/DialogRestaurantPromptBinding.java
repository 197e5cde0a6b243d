/*
 * Wraps the dialog_restaurant_prompt layout as a typed view holder exposing a Button, a CheckBox
 * and a content TextView, with no bindable variables. Callers obtain an instance through an
 * inflate overload or bind an already inflated tree. They then read the checkbox state and attach
 * handlers through the public fields themselves. Each overload funnels into the data binding
 * library, which returns the concrete subclass for this layout.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class DialogRestaurantPromptBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogPrompt;

  @NonNull
  public final CheckBox cbDialogPrompt;

  @NonNull
  public final TextView tvDialogPromptContent;

  /**
   * Stores the three views found by the subclass; with no bindable variables, these final
   * references are the whole public state of the binding.
   */
  protected DialogRestaurantPromptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDialogPrompt, CheckBox cbDialogPrompt,
      TextView tvDialogPromptContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogPrompt = btnDialogPrompt;
    this.cbDialogPrompt = cbDialogPrompt;
    this.tvDialogPromptContent = tvDialogPromptContent;
  }

  @NonNull
  public static DialogRestaurantPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil.getDefaultComponent, which stays null unless one
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestaurantPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast narrows the generic result of inflateInternal; since the layout id is fixed, every
    // inflate overload returns this same binding type.
    return (DialogRestaurantPromptBinding)ViewDataBinding.<DialogRestaurantPromptBinding>inflateInternal(inflater, R.layout.dialog_restaurant_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRestaurantPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestaurantPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, as needed when it
    // becomes a dialog's content view.
    return (DialogRestaurantPromptBinding)ViewDataBinding.<DialogRestaurantPromptBinding>inflateInternal(inflater, R.layout.dialog_restaurant_prompt, null, false, component);
  }

  public static DialogRestaurantPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRestaurantPromptBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_restaurant_prompt tree, because the layout id here
    // selects the binding the library builds.
    return (DialogRestaurantPromptBinding)bind(component, view, R.layout.dialog_restaurant_prompt);
  }
}
