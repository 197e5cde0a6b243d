/*
 * Exposes the three LinearLayout views of the view_data_lilst layout as typed final fields, and
 * offers static factories that either inflate that layout or bind an existing view to it. Each
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated overload. Those overloads call the ViewDataBinding base helpers with the layout id
 * and cast the result back to this type.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;

public abstract class ViewDataListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * The fields are final, so the view references handed in here stay fixed for the binding's
   * lifetime; _localFieldCount goes to the base class unchanged.
   */
  protected ViewDataListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBg, LinearLayout llContent, LinearLayout llPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBg = llBg;
    this.llContent = llContent;
    this.llPhone = llPhone;
  }

  @NonNull
  public static ViewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and attachToRoot decides whether the inflated view is also
    // added to root.
    return (ViewDataListBinding)ViewDataBinding.<ViewDataListBinding>inflateInternal(inflater, R.layout.view_data_lilst, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // container.
    return (ViewDataListBinding)ViewDataBinding.<ViewDataListBinding>inflateInternal(inflater, R.layout.view_data_lilst, null, false, component);
  }

  public static ViewDataListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDataListBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view that was inflated from this same layout id.
    return (ViewDataListBinding)bind(component, view, R.layout.view_data_lilst);
  }
}
