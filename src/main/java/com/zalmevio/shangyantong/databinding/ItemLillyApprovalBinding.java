/*
 * Abstract binding holder for the item_lilly_approval layout, carrying five bindable variables in
 * protected fields and one view reference. Each getter returns its field directly. Each setter is
 * abstract, so a subclass can store the value, mark it dirty and schedule a rebind. The static
 * inflate and bind overloads create or wrap an instance for R.layout.item_lilly_approval, and the
 * overloads without a component delegate through DataBindingUtil's default component.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;

/**
 * Data binding for one item_lilly_approval row. The restaurant model fills the texts; the choose
 * icon, its visibility, the status drawable and the status text colour are set per row by the
 * adapter. Only the divider vLine is exposed as a view.
 */
public abstract class ItemLillyApprovalBinding extends ViewDataBinding {
    @NonNull
    public final View vLine;
    // variables
    @Bindable
    protected RestaurantModel mModel;
    /**
     * Primitive ints start at 0, which is View.VISIBLE for the icon and a transparent text colour.
     */
    @Bindable
    protected int mIconVisibility;
    @Bindable
    protected int mApproveTextColor;
    /**
     * Both drawables are null until a setter stores one, and the setters accept null as well.
     */
    @Bindable
    protected Drawable mChooseIcon;
    @Bindable
    protected Drawable mApproveDrawable;

    /**
     * Only a subclass calls this; vLine is the single view passed up, so the other views are not
     * reachable as fields from this class.
     */
    protected ItemLillyApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLine = vLine;
    }

    /**
     * Every getter here reads the stored field, not the view, so it returns the last value set
     * even before the pending pass has run.
     */
    @Nullable
    public RestaurantModel getModel() {
        return mModel;
    }

    /**
     * Declared abstract, so setting the model goes through the subclass, which decides how the
     * change reaches the views.
     */
    public abstract void setModel(@Nullable RestaurantModel model);

    public int getIconVisibility() {
        return mIconVisibility;
    }

    /**
     * Takes a plain int with no check in this class; whatever int is passed is stored and bound as
     * given.
     */
    public abstract void setIconVisibility(int iconVisibility);

    public int getApproveTextColor() {
        return mApproveTextColor;
    }

    public abstract void setApproveTextColor(int approveTextColor);

    @Nullable
    public Drawable getChooseIcon() {
        return mChooseIcon;
    }

    public abstract void setChooseIcon(@Nullable Drawable chooseIcon);

    @Nullable
    public Drawable getApproveDrawable() {
        return mApproveDrawable;
    }

    public abstract void setApproveDrawable(@Nullable Drawable approveDrawable);

    @NonNull
    public static ItemLillyApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLillyApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLillyApprovalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_lilly_approval, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLillyApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLillyApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This inflates with no parent, so the row's root has no layout parameters from a
        // container.
        return (ItemLillyApprovalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_lilly_approval, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_lilly_approval instead of creating a new one.
     */
    public static ItemLillyApprovalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLillyApprovalBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLillyApprovalBinding) bind(component, view, R.layout.item_lilly_approval);
    }
}
