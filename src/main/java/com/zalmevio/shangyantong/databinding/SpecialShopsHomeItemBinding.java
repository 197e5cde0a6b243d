/*
 * Declares the typed binding for the special shops home list item. Six views, one ImageView and
 * five TextViews, are exposed as public final fields for direct access. One bindable value, a
 * click listener, is readable through its getter, while its setter is left abstract. Every static
 * inflate and bind overload targets R.layout.item_special_shops_home and falls back to
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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

import com.zalmevio.shangyantong.R;

public abstract class SpecialShopsHomeItemBinding extends ViewDataBinding {

    /**
     * The click listener is the only bindable value; none of the six views carries a bound value
     * in this class.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    @NonNull
    public final android.widget.ImageView ivOutdoor;
    @NonNull
    public final android.widget.TextView tvApproveState;
    @NonNull
    public final android.widget.TextView tvCheckState;
    @NonNull
    public final android.widget.TextView tvRestaurantAddress;
    @NonNull
    public final android.widget.TextView tvRestaurantCategory;
    @NonNull
    public final android.widget.TextView tvSpecialHomeItemTitle;

    /**
     * Each view is stored as passed. The subclass must supply them in this order, because five
     * share the TextView type and a swap would still compile.
     */
    protected SpecialShopsHomeItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivOutdoor
        , android.widget.TextView tvApproveState
        , android.widget.TextView tvCheckState
        , android.widget.TextView tvRestaurantAddress
        , android.widget.TextView tvRestaurantCategory
        , android.widget.TextView tvSpecialHomeItemTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivOutdoor = ivOutdoor;
        this.tvApproveState = tvApproveState;
        this.tvCheckState = tvCheckState;
        this.tvRestaurantAddress = tvRestaurantAddress;
        this.tvRestaurantCategory = tvRestaurantCategory;
        this.tvSpecialHomeItemTitle = tvSpecialHomeItemTitle;
    }

    public @Nullable android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @NonNull
    public static SpecialShopsHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent given and attachToRoot false, the parent's layout params apply without
        // adding the view, as list items need.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SpecialShopsHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SpecialShopsHomeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_special_shops_home,
            root, attachToRoot, component);
    }
    @NonNull
    public static SpecialShopsHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SpecialShopsHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root is created without a parent's layout params.
        return (SpecialShopsHomeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_special_shops_home, null, false,
            component);
    }
    public static SpecialShopsHomeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SpecialShopsHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from item_special_shops_home and its
        // binding extends this class.
        return (SpecialShopsHomeItemBinding)bind(component, view, R.layout.item_special_shops_home);
    }
}
