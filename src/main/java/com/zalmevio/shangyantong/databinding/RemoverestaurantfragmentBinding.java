/*
 * Holds two views of the removerestaurantfragment layout: a pull-to-refresh list and a loading
 * view. An instance comes from inflate, which builds the tree from the layout, or from bind, which
 * wraps a tree that already exists. The short overloads supply DataBindingUtil's default component
 * and forward to the deprecated overloads, which take one explicitly. The class declares no
 * bindable variables, so it only gives typed access to these views; a concrete subclass does the
 * view lookup.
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

public abstract class RemoverestaurantfragmentBinding extends ViewDataBinding {
    @NonNull
    public final PullToRefreshListView listRestaurantAdd;
  @NonNull
    public final QCLoadingView loadingRestaurantAdd;
  protected RemoverestaurantfragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, PullToRefreshListView listRestaurantAdd,
        QCLoadingView loadingRestaurantAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRestaurantAdd = listRestaurantAdd;
    this.loadingRestaurantAdd = loadingRestaurantAdd;
  }
  @NonNull
  public static RemoverestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RemoverestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RemoverestaurantfragmentBinding)ViewDataBinding.<RemoverestaurantfragmentBinding>inflateInternal(inflater, R.layout.removerestaurantfragment, root, attachToRoot, component);
  }
  @NonNull
  public static RemoverestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RemoverestaurantfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (RemoverestaurantfragmentBinding)ViewDataBinding.<RemoverestaurantfragmentBinding>inflateInternal(inflater, R.layout.removerestaurantfragment, null, false, component);
  }
  /**
   * The view must be the root of a removerestaurantfragment tree, because the result is cast to
   * this type.
   */
  public static RemoverestaurantfragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RemoverestaurantfragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the removerestaurantfragment layout id and casts it to this class.
    return (RemoverestaurantfragmentBinding)bind(component, view, R.layout.removerestaurantfragment);
  }
}
