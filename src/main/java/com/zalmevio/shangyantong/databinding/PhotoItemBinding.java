/*
 * Exposes the one image view of the item_photo layout and offers static factories to inflate that
 * layout or bind to an existing view built from it. Overloads without a component argument forward
 * DataBindingUtil's default component to their counterparts, which hand the item_photo layout id
 * to ViewDataBinding. With no bindable variables, callers fill ivImage themselves.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;

public abstract class PhotoItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Stores the image view the subclass passes in; the first three arguments go straight to
     * ViewDataBinding.
     */
    protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    @NonNull
    public final ImageView ivImage;
    @NonNull
    public static PhotoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((PhotoItemBinding)android.databinding.ViewDataBinding.<PhotoItemBinding>inflateInternal(inflater, R.layout.item_photo, root, attachToRoot, component));
    }
    @NonNull
    public static PhotoItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((PhotoItemBinding)android.databinding.ViewDataBinding.<PhotoItemBinding>inflateInternal(inflater, R.layout.item_photo, null, false, component));
    }
    /**
     * Takes a view already inflated from item_photo; the binder is told that layout id below.
     */
    public static PhotoItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PhotoItemBinding)bind(component, view, R.layout.item_photo);
    }
}
