/*
 * Gives typed access to six views of activity_search_restaurant (a ClearEditText, a QCLoadingView,
 * a ListView and three text views) and one bindable click listener. The listener's setter is
 * abstract, so a concrete subclass decides which views receive it. Callers inflate the layout or
 * bind an existing tree, then call setOnClickListener. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated overloads, which take one explicitly.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final ClearEditText etSearchRestaurant;
  @NonNull
    public final QCLoadingView loadingView;
  @NonNull
    public final ListView lvRestaurant;
  @NonNull
    public final TextView tvCity;
  @NonNull
    public final TextView tvSourceHint;
  @NonNull
    public final TextView tvTitleHint;
  /**
   * Written only through the subclass's setter. getOnClickListener returns it and gives null until
   * a listener has been set.
   */
  @Bindable
    protected View.OnClickListener mOnClickListener;
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClearEditText etSearchRestaurant, QCLoadingView loadingView, ListView lvRestaurant,
        TextView tvCity, TextView tvSourceHint, TextView tvTitleHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchRestaurant = etSearchRestaurant;
    this.loadingView = loadingView;
    this.lvRestaurant = lvRestaurant;
    this.tvCity = tvCity;
    this.tvSourceHint = tvSourceHint;
    this.tvTitleHint = tvTitleHint;
  }
  /**
   * Abstract, so the concrete binding controls when and where the listener reaches the views; the
   * getter below only reads the stored field.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchBinding)ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.activity_search_restaurant, root, attachToRoot, component);
  }
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (SearchBinding)ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.activity_search_restaurant, null, false, component);
  }
  /**
   * The view must be the root of an activity_search_restaurant tree, because the result is cast to
   * this type.
   */
  public static SearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the activity_search_restaurant layout id and casts it to this class.
    return (SearchBinding)bind(component, view, R.layout.activity_search_restaurant);
  }
}
