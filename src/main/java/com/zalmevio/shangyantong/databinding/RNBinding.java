/*
 * Exposes a LinearLayout named llSplash and a QCLoadingView from the activity_rn layout, with
 * static factories that inflate the layout or bind to a view already built from it. Overloads
 * without a component argument forward DataBindingUtil's default component to their counterparts,
 * which give activity_rn to ViewDataBinding. No bindable variables exist, so callers drive both
 * views directly.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class RNBinding extends android.databinding.ViewDataBinding {

    /**
     * A subclass passes the two views in; the first three arguments go unchanged to
     * ViewDataBinding.
     */
    protected RNBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llSplash, QCLoadingView lvLoad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSplash = llSplash;
        this.lvLoad = lvLoad;
    }

    @NonNull
    public final LinearLayout llSplash;
    @NonNull
    public final QCLoadingView lvLoad;
    @NonNull
    public static RNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((RNBinding)android.databinding.ViewDataBinding.<RNBinding>inflateInternal(inflater, R.layout.activity_rn, root, attachToRoot, component));
    }
    @NonNull
    public static RNBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((RNBinding)android.databinding.ViewDataBinding.<RNBinding>inflateInternal(inflater, R.layout.activity_rn, null, false, component));
    }
    /**
     * The view must come from activity_rn, the layout id handed to the binder below.
     */
    public static RNBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RNBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RNBinding)bind(component, view, R.layout.activity_rn);
    }
}
