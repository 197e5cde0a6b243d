/*
 * Defines the abstract binding for the fragment_order_list layout, which exposes a QCLoadingView
 * and a PullToRefreshListView named lvOrder. There are no bindable variables, only the two view
 * fields set in the constructor. All inflate and bind overloads resolve to ViewDataBinding with
 * the fragment_order_list layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent.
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

public abstract class FragmentOrderListBinding extends ViewDataBinding {
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final PullToRefreshListView lvOrder;

    /**
     * Takes the views already resolved from the layout. _localFieldCount is forwarded to
     * ViewDataBinding.
     */
    protected FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        QCLoadingView loadingView, PullToRefreshListView lvOrder) {
            super(_bindingComponent, _root, _localFieldCount);
            this.loadingView = loadingView;
            this.lvOrder = lvOrder;
    }

    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is the common entry point. It fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_order_list and attaches it to root only when asked.
        // The cast relies on that layout id.
        return (FragmentOrderListBinding)ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, null, false, component)
     */
    @Deprecated
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false returns a detached root with no parent layout params.
        return (FragmentOrderListBinding)ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, null, false, component);
    }
    public static FragmentOrderListBinding bind(@NonNull View view) {
        // Binds a view tree that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_order_list for the result to be this type.
        return (FragmentOrderListBinding)bind(component, view, R.layout.fragment_order_list);
    }
}
