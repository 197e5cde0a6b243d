/*
 * Holds the views of the fragment_store_map layout, a Baidu MapView plus its container and two
 * zoom image views, along with a bindable click listener. Static factories inflate that layout or
 * attach to a view already built from it; overloads without a component argument forward
 * DataBindingUtil's default component to those that take one, which give the layout id to
 * ViewDataBinding. A subclass supplies the views and implements setOnClickListener, whose stored
 * value getOnClickListener returns.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapView;
import com.zalmevio.shangyantong.R;

public abstract class PreStoreMapBinding extends android.databinding.ViewDataBinding {

    /**
     * Held for getOnClickListener; assigning it is left to the subclass's setter.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Stores the four views a subclass passes in; the leading three arguments go to
     * ViewDataBinding.
     */
    protected PreStoreMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMapZoomIn, ImageView ivMapZoomOut, RelativeLayout mapContainer, MapView mvPreStoreMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMapZoomIn = ivMapZoomIn;
        this.ivMapZoomOut = ivMapZoomOut;
        this.mapContainer = mapContainer;
        this.mvPreStoreMap = mvPreStoreMap;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public final ImageView ivMapZoomIn;
    @NonNull
    public final ImageView ivMapZoomOut;
    @NonNull
    public final RelativeLayout mapContainer;
    /**
     * Only a reference is kept here; nothing in this class drives the map itself.
     */
    @NonNull
    public final MapView mvPreStoreMap;
    @NonNull
    public static PreStoreMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PreStoreMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((PreStoreMapBinding)android.databinding.ViewDataBinding.<PreStoreMapBinding>inflateInternal(inflater, R.layout.fragment_store_map, root, attachToRoot, component));
    }
    @NonNull
    public static PreStoreMapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PreStoreMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((PreStoreMapBinding)android.databinding.ViewDataBinding.<PreStoreMapBinding>inflateInternal(inflater, R.layout.fragment_store_map, null, false, component));
    }
    /**
     * The view must come from fragment_store_map, the layout id passed to the binder below.
     */
    public static PreStoreMapBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PreStoreMapBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PreStoreMapBinding)bind(component, view, R.layout.fragment_store_map);
    }
}
