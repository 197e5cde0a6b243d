package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

/**
 * Typed handle on the views of view_alipay_verify_failed_dialog. Every field is final and set
 * once, so none changes after construction.
 */
public abstract class AliPayVerifyFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView imIcon;

  @NonNull
  public final RelativeLayout llDialog;

  /**
   * Typed only as View, so calling anything widget-specific on it needs a cast.
   */
  @NonNull
  public final View strut;

  @NonNull
  public final TextView tvFailedHint;

  @NonNull
  public final TextView tvFailedStatus;

  /**
   * Arguments follow field order. btnLeft and btnRight share a type, so swapping them compiles but
   * wires each name to the other button.
   */
  protected AliPayVerifyFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLeft, Button btnRight, ImageView imIcon, RelativeLayout llDialog, View strut,
      TextView tvFailedHint, TextView tvFailedStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imIcon = imIcon;
    this.llDialog = llDialog;
    this.strut = strut;
    this.tvFailedHint = tvFailedHint;
    this.tvFailedStatus = tvFailedStatus;
  }

  @NonNull
  public static AliPayVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param inflater The LayoutInflater used to inflate the View
   * @param root The parent to attach the inflated view to.
   * @param attachToRoot `true` to attach the view to the parent, or `false` if it should not
   * @param component The DataBindingComponent or null.
   * @return The inflated binding for the passed in layout resource.
   */
  @Deprecated
  @NonNull
  public static AliPayVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Must name the same layout as bind(), since the binding class is resolved from this id.
    return ViewDataBinding.<AliPayVerifyFailedBinding>inflateInternal(inflater, R.layout.view_alipay_verify_failed_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AliPayVerifyFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param inflater The LayoutInflater used to inflate the View
   * @param component The DataBindingComponent or null.
   * @return The inflated binding for the passed in layout resource.
   */
  @Deprecated
  @NonNull
  public static AliPayVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the root is returned detached, and its own layout_
    // attributes are not applied.
    return ViewDataBinding.<AliPayVerifyFailedBinding>inflateInternal(inflater, R.layout.view_alipay_verify_failed_dialog, null, false, component);
  }

  public static AliPayVerifyFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the <code>DataBindingUtil</code> class to automatically get a default
   * DataBindingComponent instance instead.
   * @param view The root view of the inflated layout.
   * @param component The DataBindingComponent or null.
   * @return The bound binding.
   */
  @Deprecated
  public static AliPayVerifyFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Only views inflated from view_alipay_verify_failed_dialog are accepted here.
    return (AliPayVerifyFailedBinding)bind(component, view, R.layout.view_alipay_verify_failed_dialog);
  }
}
