/*
 * Defines the abstract binding for the fragment_my_list layout, which exposes a QCLoadingView and
 * a PullToRefreshListView. It carries no bindable variables, so the views are used directly
 * through the public fields. The inflate overloads route to ViewDataBinding.inflateInternal and
 * the bind overloads to ViewDataBinding.bind, always with the fragment_my_list layout id. When no
 * component is passed, DataBindingUtil.getDefaultComponent supplies it.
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

public abstract class FragmentMyListBinding extends ViewDataBinding {
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final PullToRefreshListView lvMyList;

    /**
     * The subclass supplies the resolved views and its observable-field count, which is passed up
     * unchanged.
     */
    protected FragmentMyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        QCLoadingView loadingView, PullToRefreshListView lvMyList) {
            super(_bindingComponent, _root, _localFieldCount);
            this.loadingView = loadingView;
            this.lvMyList = lvMyList;
    }

    @NonNull
    public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component as it stands at call time.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_list, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. The returned binding is
        // cast to this type.
        return (FragmentMyListBinding)ViewDataBinding.<FragmentMyListBinding>inflateInternal(inflater, R.layout.fragment_my_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_list, null, false, component)
     */
    @Deprecated
    @NonNull
    public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent. The caller attaches the returned root itself.
        return (FragmentMyListBinding)ViewDataBinding.<FragmentMyListBinding>inflateInternal(inflater, R.layout.fragment_my_list, null, false, component);
    }
    public static FragmentMyListBinding bind(@NonNull View view) {
        // Binds existing views with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentMyListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from fragment_my_list.
        return (FragmentMyListBinding)bind(component, view, R.layout.fragment_my_list);
    }
}
