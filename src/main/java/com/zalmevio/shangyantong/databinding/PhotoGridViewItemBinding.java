/*
 * Exposes the single image view of the photo_grid_view_item layout and provides static factories
 * that inflate the layout or bind to an existing view built from it. Each overload without a
 * component argument forwards DataBindingUtil's default component to its counterpart, which passes
 * photo_grid_view_item to ViewDataBinding. No bindable variables exist, so callers set the image
 * on showPhotoImg directly.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;

public abstract class PhotoGridViewItemBinding extends android.databinding.ViewDataBinding {

    /**
     * A subclass passes the layout's image view in here; the first three arguments go to
     * ViewDataBinding unchanged.
     */
    protected PhotoGridViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView showPhotoImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.showPhotoImg = showPhotoImg;
    }

    @NonNull
    public final ImageView showPhotoImg;
    @NonNull
    public static PhotoGridViewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoGridViewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((PhotoGridViewItemBinding)android.databinding.ViewDataBinding.<PhotoGridViewItemBinding>inflateInternal(inflater, R.layout.photo_grid_view_item, root, attachToRoot, component));
    }
    @NonNull
    public static PhotoGridViewItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoGridViewItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((PhotoGridViewItemBinding)android.databinding.ViewDataBinding.<PhotoGridViewItemBinding>inflateInternal(inflater, R.layout.photo_grid_view_item, null, false, component));
    }
    /**
     * The view must come from photo_grid_view_item, the layout id handed to the binder below.
     */
    public static PhotoGridViewItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoGridViewItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PhotoGridViewItemBinding)bind(component, view, R.layout.photo_grid_view_item);
    }
}
