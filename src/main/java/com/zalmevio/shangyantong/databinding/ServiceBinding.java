/*
 * Declares the typed binding for the service_fragment layout. It exposes three views, a BadgeView,
 * a FrameLayout and a ListView, and two bindable values, a click listener and a message size
 * string. Getters read the protected fields, while the setters are abstract so a subclass decides
 * how a change is recorded and applied. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.service_fragment, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class ServiceBinding extends ViewDataBinding {

    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    /**
     * This is a String, so any formatting of the value must happen before it is set.
     */
    @Bindable
    protected String mMessageSize;
    @NonNull
    public final com.zalmevio.shangyantong.widget.BadgeView dotView;
    @NonNull
    public final android.widget.FrameLayout flMessageIcon;
    @NonNull
    public final android.widget.ListView searchList;

    /**
     * The three views arrive already cast by the subclass; it must pass them in this parameter
     * order, or the fields point at the wrong views.
     */
    protected ServiceBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalmevio.shangyantong.widget.BadgeView dotView
        , android.widget.FrameLayout flMessageIcon
        , android.widget.ListView searchList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dotView = dotView;
        this.flMessageIcon = flMessageIcon;
        this.searchList = searchList;
    }

    public @Nullable android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    public @Nullable String getMessageSize() {
        return mMessageSize;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    public abstract void setMessageSize(@Nullable String MessageSize);

    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent given and attachToRoot false, the parent's layout params apply but the
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ServiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_fragment,
            root, attachToRoot, component);
    }
    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and attachToRoot is false, so the caller must add the returned root
        // itself.
        return (ServiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_fragment, null, false,
            component);
    }
    public static ServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from service_fragment. The cast holds only if that
        // layout's binding extends ServiceBinding.
        return (ServiceBinding)bind(component, view, R.layout.service_fragment);
    }
}
