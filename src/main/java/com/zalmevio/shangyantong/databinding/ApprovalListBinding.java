package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

/**
 * Typed handle on fragment_lilly_approval_list. The view fields are fixed at construction;
 * mOnClickListener can change.
 */
public abstract class ApprovalListBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshListView listView;

  @NonNull
  public final LinearLayout llApproval;

  @NonNull
  public final QCLoadingView loadingView;

  @NonNull
  public final TextView tvApprovedAgree;

  @NonNull
  public final TextView tvApprovedReject;

  @NonNull
  public final TextView tvChooseAll;

  /**
   * Written only through the subclass setter, which sets a dirty flag and requests a rebind.
   * Assigning the field directly would skip both.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Arguments follow field order. The three TextViews share a type, so a swap compiles but wires
   * the wrong view.
   */
  protected ApprovalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView listView, LinearLayout llApproval, QCLoadingView loadingView,
      TextView tvApprovedAgree, TextView tvApprovedReject, TextView tvChooseAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.llApproval = llApproval;
    this.loadingView = loadingView;
    this.tvApprovedAgree = tvApprovedAgree;
    this.tvApprovedReject = tvApprovedReject;
    this.tvChooseAll = tvChooseAll;
  }

  /**
   * The concrete class hands this one listener to tvApprovedAgree, tvApprovedReject and
   * tvChooseAll, so the listener has to tell them apart by the clicked view.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Null until a listener is set.
    return mOnClickListener;
  }

  @NonNull
  public static ApprovalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ApprovalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same layout id as bind(); the binding class is resolved from it.
    return ViewDataBinding.<ApprovalListBinding>inflateInternal(inflater, R.layout.fragment_lilly_approval_list, root, attachToRoot, component);
  }

  @NonNull
  public static ApprovalListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ApprovalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root; the caller must attach it.
    return ViewDataBinding.<ApprovalListBinding>inflateInternal(inflater, R.layout.fragment_lilly_approval_list, null, false, component);
  }

  public static ApprovalListBinding bind(@NonNull View view) {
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
  public static ApprovalListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_lilly_approval_list.
    return (ApprovalListBinding)bind(component, view, R.layout.fragment_lilly_approval_list);
  }
}
