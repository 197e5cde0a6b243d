/*
 * Defines the abstract binding for the fragment_follow_store_list layout, which exposes a
 * QCLoadingView and a PullToRefreshListView as final fields. It declares no bindable variables, so
 * the fragment code drives the views directly. Each static factory resolves to
 * ViewDataBinding.inflateInternal or bind with the fragment_follow_store_list layout id. The
 * shorter overloads supply DataBindingUtil.getDefaultComponent.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public abstract class FollowStoreBinding extends ViewDataBinding {
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final PullToRefreshListView lvSpecialShopsHome;

    /**
     * Stores the two views handed over by the subclass. _localFieldCount goes to the base class
     * for field observation.
     */
    protected FollowStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        QCLoadingView loadingView, PullToRefreshListView lvSpecialShopsHome) {
            super(_bindingComponent, _root, _localFieldCount);
            this.loadingView = loadingView;
            this.lvSpecialShopsHome = lvSpecialShopsHome;
    }

    @NonNull
    public static FollowStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the overload that takes a component, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_follow_store_list, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static FollowStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true. The cast depends on the
        // fixed layout id.
        return (FollowStoreBinding)ViewDataBinding.<FollowStoreBinding>inflateInternal(inflater, R.layout.fragment_follow_store_list, root, attachToRoot, component);
    }
    @NonNull
    public static FollowStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_follow_store_list, null, false, component)
     */
    @Deprecated
    @NonNull
    public static FollowStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false leave the inflated root detached, so the caller must add it to
        // a container.
        return (FollowStoreBinding)ViewDataBinding.<FollowStoreBinding>inflateInternal(inflater, R.layout.fragment_follow_store_list, null, false, component);
    }
    public static FollowStoreBinding bind(@NonNull View view) {
        // For a view tree that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FollowStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of fragment_follow_store_list.
        return (FollowStoreBinding)bind(component, view, R.layout.fragment_follow_store_list);
    }
}
