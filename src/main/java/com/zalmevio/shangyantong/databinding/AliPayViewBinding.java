package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;

/**
 * Typed handle on view_alipay_dialog with one bindable variable, the click listener. The view
 * fields are final, while the listener can change.
 */
public abstract class AliPayViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertAlipayBg;

  @NonNull
  public final Button btnQrCode;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final LinearLayout llDialog;

  /**
   * Kept here so getClickListener works on the abstract type. Only the subclass setter should
   * write it, so the change is recorded and the views are rebound.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected AliPayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertAlipayBg, Button btnQrCode, Button btnScan, LinearLayout llDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertAlipayBg = alertAlipayBg;
    this.btnQrCode = btnQrCode;
    this.btnScan = btnScan;
    this.llDialog = llDialog;
  }

  /**
   * Abstract so the concrete binding can flag the change and schedule a rebind. Null is accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last value set, or null if none has been set.
    return mClickListener;
  }

  @NonNull
  public static AliPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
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
  public static AliPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Must use the same layout id as bind(), because the binding class is looked up by it.
    return ViewDataBinding.<AliPayViewBinding>inflateInternal(inflater, R.layout.view_alipay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AliPayViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static AliPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must attach itself.
    return ViewDataBinding.<AliPayViewBinding>inflateInternal(inflater, R.layout.view_alipay_dialog, null, false, component);
  }

  public static AliPayViewBinding bind(@NonNull View view) {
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
  public static AliPayViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_alipay_dialog.
    return (AliPayViewBinding)bind(component, view, R.layout.view_alipay_dialog);
  }
}
