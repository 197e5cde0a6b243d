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
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Typed handle on activity_change_invoice_title with one bindable click listener. The three view
 * fields are final and set once.
 */
public abstract class ChangeInvoiceTitleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInvoiceTitleSave;

  @NonNull
  public final QCLoadingView loadingViewInvoiceTitleList;

  @NonNull
  public final ListView lvInvoiceTitle;

  /**
   * Written only through the concrete setter, so the change is flagged and the views are rebound.
   * A direct assignment would not refresh them.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Arguments follow field order. Each type appears once here, so a mismatched call fails to
   * compile rather than miswiring.
   */
  protected ChangeInvoiceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInvoiceTitleSave, QCLoadingView loadingViewInvoiceTitleList,
      ListView lvInvoiceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvoiceTitleSave = btnInvoiceTitleSave;
    this.loadingViewInvoiceTitleList = loadingViewInvoiceTitleList;
    this.lvInvoiceTitle = lvInvoiceTitle;
  }

  /**
   * Abstract so the concrete binding can mark the value dirty. Null is accepted.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns the last listener set, or null before any.
    return mOnClickListener;
  }

  @NonNull
  public static ChangeInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ChangeInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same layout id as bind(); the binding class is chosen from it.
    return ViewDataBinding.<ChangeInvoiceTitleBinding>inflateInternal(inflater, R.layout.activity_change_invoice_title, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ChangeInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must attach itself.
    return ViewDataBinding.<ChangeInvoiceTitleBinding>inflateInternal(inflater, R.layout.activity_change_invoice_title, null, false, component);
  }

  public static ChangeInvoiceTitleBinding bind(@NonNull View view) {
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
  public static ChangeInvoiceTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Accepts only a view inflated from activity_change_invoice_title.
    return (ChangeInvoiceTitleBinding)bind(component, view, R.layout.activity_change_invoice_title);
  }
}
