/*
 * Declares four bindable values, category, rating, store name and price, for the item_region_area
 * layout, along with its one image view and static factories that inflate the layout or bind to a
 * view built from it. Setters are abstract, so a subclass decides how each stored value reaches
 * the views, and each getter simply returns the matching field. Overloads without a component pass
 * DataBindingUtil's default component on to those that take one, which give the layout id to
 * ViewDataBinding.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;

public abstract class RegionAreaItemBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected String mCategory;
    /**
     * A boxed Float, so it can be null; whatever renders it has to handle that case.
     */
    @Bindable
    protected Float mRating;
    @Bindable
    protected String mStoreName;
    @Bindable
    protected String mPrice;

    /**
     * Only the image view comes through the constructor; the text and rating views are held by the
     * subclass.
     */
    protected RegionAreaItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    /**
     * Each setter accepts null; how null appears on screen is decided by the subclass.
     */
    public abstract void setCategory(@Nullable String Category);
    public abstract void setPrice(@Nullable String Price);
    public abstract void setRating(@Nullable Float Rating);
    public abstract void setStoreName(@Nullable String StoreName);

    /**
     * Returns the last value stored by setRating, which may be null.
     */
    @Nullable
    public Float getRating() {
        return mRating;
    }

    @Nullable
    public String getStoreName() {
        return mStoreName;
    }

    @Nullable
    public String getCategory() {
        return mCategory;
    }

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    @NonNull
    public final ImageView ivImage;
    @NonNull
    public static RegionAreaItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RegionAreaItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((RegionAreaItemBinding)android.databinding.ViewDataBinding.<RegionAreaItemBinding>inflateInternal(inflater, R.layout.item_region_area, root, attachToRoot, component));
    }
    @NonNull
    public static RegionAreaItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RegionAreaItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((RegionAreaItemBinding)android.databinding.ViewDataBinding.<RegionAreaItemBinding>inflateInternal(inflater, R.layout.item_region_area, null, false, component));
    }
    /**
     * The view must come from item_region_area, the layout id passed to the binder below.
     */
    public static RegionAreaItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RegionAreaItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RegionAreaItemBinding)bind(component, view, R.layout.item_region_area);
    }
}
