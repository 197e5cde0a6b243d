/*
 * Binds the item_new_numbet_picker layout and exposes its number picker, three text views and a
 * click listener slot as typed fields. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id. When the caller passes no
 * component, DataBindingUtil's default component is used. The concrete subclass built for this
 * layout supplies the constructor's views and implements setClickListener.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class ItemNewNumbetPickerBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mClickListener;
    @NonNull
    public final NumberPicker npData;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;

    /**
     * The views arrive already located in the inflated hierarchy and are stored once in final
     * fields, so a binding never switches to other views later.
     */
    protected ItemNewNumbetPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         NumberPicker npData, TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.npData = npData;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    /**
     * Only the implementing subclass decides how the listener reaches the views, so callers go
     * through this setter rather than writing mClickListener.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static ItemNewNumbetPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemNewNumbetPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // A null root with attachToRoot false returns the root view detached, so the caller must
        // add it to a parent itself.
        return ViewDataBinding.<ItemNewNumbetPickerBinding>inflateInternal(inflater, R.layout.item_new_numbet_picker, null, false, component);
    }

    @NonNull
    public static ItemNewNumbetPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemNewNumbetPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNewNumbetPickerBinding>inflateInternal(inflater, R.layout.item_new_numbet_picker, root, attachToRoot, component);
    }

    public static ItemNewNumbetPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNewNumbetPickerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_new_numbet_picker.
        return (ItemNewNumbetPickerBinding)bind(component, view, R.layout.item_new_numbet_picker);
    }
}
