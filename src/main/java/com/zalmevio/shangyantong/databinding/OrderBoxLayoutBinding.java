/*
 * Binds the order_box_layout layout, giving final references to a SwitchButton, a CheckBox and
 * three LinearLayouts, plus one bindable click listener. Static inflate creates the layout and
 * bind attaches to an existing view. Every overload resolves to the variant with an explicit
 * component, which defaults to DataBindingUtil.getDefaultComponent(). The listener is the only
 * mutable state; a concrete subclass's setter stores it and pushes it to the views.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.shangyantong.R;

public abstract class OrderBoxLayoutBinding extends ViewDataBinding {
    /**
     * Typed as the third-party SwitchButton rather than a platform widget, so code touching it
     * depends on that library's API.
     */
    @NonNull
    public final SwitchButton checkBoxBox;
    @NonNull
    public final CheckBox checkBoxBoxHint;
    @NonNull
    public final LinearLayout llBoxCheckBox;
    @NonNull
    public final LinearLayout llBoxHint;
    @NonNull
    public final LinearLayout llNoBoxHint;
    /**
     * Read back as-is by getOnClickListener; stays null until a listener is set.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Five views arrive in a fixed order; the subclass must pass them in the order in which the
     * fields are assigned below.
     */
    protected OrderBoxLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwitchButton checkBoxBox, CheckBox checkBoxBoxHint, LinearLayout llBoxCheckBox,
        LinearLayout llBoxHint, LinearLayout llNoBoxHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxBox = checkBoxBox;
        this.checkBoxBoxHint = checkBoxBoxHint;
        this.llBoxCheckBox = llBoxCheckBox;
        this.llBoxHint = llBoxHint;
        this.llNoBoxHint = llNoBoxHint;
    }

    /**
     * A single listener is shared by whatever views the layout wires to it; setting null removes
     * it.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static OrderBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that supplies the default component before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path for this binding ends in this call or the one below, both naming
        // order_box_layout.
        return ViewDataBinding.<OrderBoxLayoutBinding>inflateInternal(inflater, R.layout.order_box_layout, root, attachToRoot, component);
    }

    @NonNull
    public static OrderBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and attachToRoot false, so the caller owns attaching the
        // returned root view.
        return ViewDataBinding.<OrderBoxLayoutBinding>inflateInternal(inflater, R.layout.order_box_layout, null, false, component);
    }

    public static OrderBoxLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderBoxLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from order_box_layout.
        return (OrderBoxLayoutBinding)bind(component, view, R.layout.order_box_layout);
    }
}
