/*
 * Wraps the activity_city_region layout as a typed view holder that exposes two MeasuredGridView
 * grids and a QCLoadingView as final fields. The static inflate overloads build a new view tree
 * together with its binding, while bind wraps a tree that is already inflated. Every path goes
 * through the data binding library, which returns the concrete subclass, so callers never use the
 * constructor directly.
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
import com.zalmevio.widget.MeasuredGridView;

public abstract class CityRegionBinding extends ViewDataBinding {
  @NonNull
  public final MeasuredGridView gvNeed;

  @NonNull
  public final MeasuredGridView gvNotNeed;

  @NonNull
  public final QCLoadingView loadingView;

  /**
   * Stores the views found by the subclass once; the three references never change afterwards, so
   * callers can keep them for the life of the binding.
   */
  protected CityRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MeasuredGridView gvNeed, MeasuredGridView gvNotNeed, QCLoadingView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvNeed = gvNeed;
    this.gvNotNeed = gvNotNeed;
    this.loadingView = loadingView;
  }

  @NonNull
  public static CityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered through DataBindingUtil.setDefaultComponent, which is
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CityRegionBinding)ViewDataBinding.<CityRegionBinding>inflateInternal(inflater, R.layout.activity_city_region, root, attachToRoot, component);
  }

  @NonNull
  public static CityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is returned unattached and the
    // caller must add it to a container.
    return (CityRegionBinding)ViewDataBinding.<CityRegionBinding>inflateInternal(inflater, R.layout.activity_city_region, null, false, component);
  }

  public static CityRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CityRegionBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's bind for this layout id, so the view passed in must be the root
    // of an inflated activity_city_region tree.
    return (CityRegionBinding)bind(component, view, R.layout.activity_city_region);
  }
}
