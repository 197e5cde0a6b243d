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
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Typed handle on activity_approve_list with one bindable click listener. The view fields are
 * final and fixed at construction.
 */
public abstract class ApproveListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnQuery;

  @NonNull
  public final QCLoadingView loadingView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final LinearLayout lyTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only the concrete setter should write this, so the change is flagged and the views are
   * rebound.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Arguments follow field order. tvEndTime comes before tvStartTime and both are TextViews, so a
   * swapped call compiles but reverses the two.
   */
  protected ApproveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnQuery, QCLoadingView loadingView, ListView lvList, LinearLayout lyTime,
      TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnQuery = btnQuery;
    this.loadingView = loadingView;
    this.lvList = lvList;
    this.lyTime = lyTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Abstract so the concrete binding can record the change. Null is accepted.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Null until a listener is set.
    return mOnClickListener;
  }

  @NonNull
  public static ApproveListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Must match the layout id in bind(), because the binding class is looked up by it.
    return ViewDataBinding.<ApproveListBinding>inflateInternal(inflater, R.layout.activity_approve_list, root, attachToRoot, component);
  }

  @NonNull
  public static ApproveListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root returns detached, and its own layout_ attributes are ignored.
    return ViewDataBinding.<ApproveListBinding>inflateInternal(inflater, R.layout.activity_approve_list, null, false, component);
  }

  public static ApproveListBinding bind(@NonNull View view) {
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
  public static ApproveListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_approve_list.
    return (ApproveListBinding)bind(component, view, R.layout.activity_approve_list);
  }
}
