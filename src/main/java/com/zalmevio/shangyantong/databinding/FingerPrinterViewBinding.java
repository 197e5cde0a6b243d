/*
 * Defines the abstract binding for the view_finger_printer_dialog layout, which exposes a cancel
 * TextView, the dialog's LinearLayout and one bindable click listener. Callers set the listener
 * through the abstract setter; its implementation is expected to store the listener in
 * mClickListener and wire it to the views. The getter only reads that field back. Every inflate
 * and bind overload uses the single view_finger_printer_dialog layout id, with the default
 * component filled in when none is given.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class FingerPrinterViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final LinearLayout llDialog;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The subclass passes the two views it resolved and its observable-field count.
     */
    protected FingerPrinterViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnCancel, LinearLayout llDialog) {
            super(_bindingComponent, _root, _localFieldCount);
            this.btnCancel = btnCancel;
            this.llDialog = llDialog;
    }
    /**
     * Implementations decide how the listener reaches btnCancel and the other views. Passing null
     * is allowed by the annotation.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static FingerPrinterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which is read at call time.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_finger_printer_dialog, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static FingerPrinterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on view_finger_printer_dialog being the layout this binding type is
        // generated for.
        return (FingerPrinterViewBinding)ViewDataBinding.<FingerPrinterViewBinding>inflateInternal(inflater, R.layout.view_finger_printer_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static FingerPrinterViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_finger_printer_dialog, null, false, component)
     */
    @Deprecated
    @NonNull
    public static FingerPrinterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the dialog root is not attached and gets no parent layout
        // params.
        return (FingerPrinterViewBinding)ViewDataBinding.<FingerPrinterViewBinding>inflateInternal(inflater, R.layout.view_finger_printer_dialog, null, false, component);
    }
    public static FingerPrinterViewBinding bind(@NonNull View view) {
        // Binds an already inflated dialog view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FingerPrinterViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from view_finger_printer_dialog.
        return (FingerPrinterViewBinding)bind(component, view, R.layout.view_finger_printer_dialog);
    }
}
