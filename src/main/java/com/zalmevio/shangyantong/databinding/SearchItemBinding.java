/*
 * Declares the typed binding for the restaurant search list item layout. Five bindable fields hold
 * the item's name, address, approval drawable, approval text color and approval text. Getters read
 * them directly, while the setters are left to a subclass that must also schedule a rebind. vLine
 * is the only view kept as a public field. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_lilly_search_restaurant, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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

public abstract class SearchItemBinding extends ViewDataBinding {

    @Bindable
    protected String mName;
    @Bindable
    protected String mAddress;
    @Bindable
    protected android.graphics.drawable.Drawable mApproveDrawable;
    @Bindable
    protected int mApproveTextColor;
    @Bindable
    protected String mApproveText;
    @NonNull
    public final android.view.View vLine;

    /**
     * localFieldCount goes straight to ViewDataBinding, and vLine must be the view the subclass
     * found for it in the layout.
     */
    protected SearchItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View vLine
        ) {
        super(bindingComponent, root, localFieldCount);
        this.vLine = vLine;
    }

    public @Nullable String getName() {
        return mName;
    }
    public @Nullable String getAddress() {
        return mAddress;
    }
    public @Nullable android.graphics.drawable.Drawable getApproveDrawable() {
        return mApproveDrawable;
    }
    /**
     * Returns 0, the int default, until a color has been set.
     */
    public int getApproveTextColor() {
        return mApproveTextColor;
    }
    public @Nullable String getApproveText() {
        return mApproveText;
    }
    /**
     * The setters are abstract because storing a value alone would not update the views; the
     * subclass also records it as dirty.
     */
    public abstract void setName(@Nullable String Name);

    public abstract void setAddress(@Nullable String Address);

    public abstract void setApproveDrawable(@Nullable android.graphics.drawable.Drawable ApproveDrawable);

    public abstract void setApproveTextColor(int ApproveTextColor);

    public abstract void setApproveText(@Nullable String ApproveText);

    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding registered for this layout extends SearchItemBinding.
        return (SearchItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_lilly_search_restaurant,
            root, attachToRoot, component);
    }
    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and attachToRoot is false, so the caller must add the returned root
        // itself.
        return (SearchItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_lilly_search_restaurant, null, false,
            component);
    }
    public static SearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (SearchItemBinding)bind(component, view, R.layout.item_lilly_search_restaurant);
    }
}
