/*
 * Binds the newrestaurantfragment layout, exposing its pull-to-refresh list and its loading view
 * as final fields. The inflate overloads build the layout, while bind wraps a view that is already
 * inflated. Every overload without a component delegates with
 * DataBindingUtil.getDefaultComponent(). No variables are declared here, so callers work only with
 * the two views directly.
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

public abstract class NewrestaurantfragmentBinding extends ViewDataBinding {
    @NonNull
    public final PullToRefreshListView listRestaurantAdd;
    @NonNull
    public final QCLoadingView loadingRestaurantAdd;

    /**
     * Both views are assigned once here and never replaced, so callers can cache them for as long
     * as the binding lives.
     */
    protected NewrestaurantfragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, PullToRefreshListView listRestaurantAdd,
        QCLoadingView loadingRestaurantAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRestaurantAdd = listRestaurantAdd;
        this.loadingRestaurantAdd = loadingRestaurantAdd;
    }

    @NonNull
    public static NewrestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers need not supply one; root may be null when
        // attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewrestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Layout inflation, view lookup and binding creation all happen inside
        // ViewDataBinding.inflateInternal for this layout id.
        return ViewDataBinding.<NewrestaurantfragmentBinding>inflateInternal(inflater, R.layout.newrestaurantfragment, root, attachToRoot, component);
    }

    @NonNull
    public static NewrestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without any parent: the result is detached and gets default
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewrestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<NewrestaurantfragmentBinding>inflateInternal(inflater, R.layout.newrestaurantfragment, null, false, component);
    }

    public static NewrestaurantfragmentBinding bind(@NonNull View view) {
        // Use this when the layout was inflated elsewhere, for example by a fragment or an
        // adapter, to get typed access to its views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewrestaurantfragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind, which only yields this type for a view
        // inflated from newrestaurantfragment.
        return (NewrestaurantfragmentBinding)bind(component, view, R.layout.newrestaurantfragment);
    }
}
