/*
 * Wraps the activity_cost_center_list layout as a typed view holder with a ClearEditText search
 * field, a QCLoadingView and a ListView. A caller either inflates the layout through one of the
 * inflate overloads or wraps an existing tree with bind. The undeprecated overloads forward to the
 * deprecated ones, supplying the default binding component. The result is always the concrete
 * subclass that the data binding library creates for this layout.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class CostCenterListBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etSearchScotCenter;

  @NonNull
  public final QCLoadingView loadingViewCostCenter;

  @NonNull
  public final ListView lvScotCenter;

  /**
   * Keeps the three views found by the subclass; they are final, so the same search field, loading
   * view and list stay reachable for as long as the binding lives.
   */
  protected CostCenterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etSearchScotCenter, QCLoadingView loadingViewCostCenter, ListView lvScotCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchScotCenter = etSearchScotCenter;
    this.loadingViewCostCenter = loadingViewCostCenter;
    this.lvScotCenter = lvScotCenter;
  }

  @NonNull
  public static CostCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component from DataBindingUtil.getDefaultComponent, which is null unless one
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CostCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is needed because inflateInternal is generic over ViewDataBinding; the layout id is
    // fixed, so every overload yields the same binding type.
    return (CostCenterListBinding)ViewDataBinding.<CostCenterListBinding>inflateInternal(inflater, R.layout.activity_cost_center_list, root, attachToRoot, component);
  }

  @NonNull
  public static CostCenterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CostCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller receives a detached tree and must add
    // getRoot() to a container.
    return (CostCenterListBinding)ViewDataBinding.<CostCenterListBinding>inflateInternal(inflater, R.layout.activity_cost_center_list, null, false, component);
  }

  public static CostCenterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CostCenterListBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails inside the library if the view is not the root of an activity_cost_center_list tree,
    // since the layout id picks the binding class.
    return (CostCenterListBinding)bind(component, view, R.layout.activity_cost_center_list);
  }
}
