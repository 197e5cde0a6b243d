/*
 * Wraps the dialog_city_region layout as a typed view holder exposing two MeasuredGridView grids,
 * a ScrollView and a title TextView, plus one bindable click listener. Callers obtain an instance
 * through inflate, or through bind on an existing tree, and then hand it a listener with
 * setOnClickListener. The setter is abstract and left to the concrete subclass. getOnClickListener
 * only reads back the field that the subclass keeps.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.MeasuredGridView;

public abstract class CityRegionDialogBinding extends ViewDataBinding {
  @NonNull
  public final MeasuredGridView gvNeed;

  @NonNull
  public final MeasuredGridView gvNotNeed;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Copies the four view references the subclass located; they are final, so rebinding never swaps
   * them.
   */
  protected CityRegionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MeasuredGridView gvNeed, MeasuredGridView gvNotNeed, ScrollView scrollView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvNeed = gvNeed;
    this.gvNotNeed = gvNotNeed;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is accepted here, and getOnClickListener then returns null; which views receive the
   * listener is decided by the subclass.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static CityRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CityRegionDialogBinding)ViewDataBinding.<CityRegionDialogBinding>inflateInternal(inflater, R.layout.dialog_city_region, root, attachToRoot, component);
  }

  @NonNull
  public static CityRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // itself.
    return (CityRegionDialogBinding)ViewDataBinding.<CityRegionDialogBinding>inflateInternal(inflater, R.layout.dialog_city_region, null, false, component);
  }

  public static CityRegionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CityRegionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_city_region tree, because the layout id passed here
    // selects which binding class the library builds.
    return (CityRegionDialogBinding)bind(component, view, R.layout.dialog_city_region);
  }
}
