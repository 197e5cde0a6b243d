/*
 * Wraps the dialog_restaurant_library layout as a typed view holder with thirteen views: two
 * buttons, a dismiss ImageView, two LinearLayout rows and eight TextViews, plus one bindable click
 * listener. Callers inflate or bind it and then call setOnMyClickListener.
 * DialogRestaurantLibraryBindingImpl implements that setter: it records the listener, marks the
 * binding dirty and requests a rebind. On the next pass the Impl attaches the listener to
 * ivDialogDismiss and tvDialogRestaurantPhone. The remaining views are handed out only as
 * references for the caller to fill in.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class DialogRestaurantLibraryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogRestaurantAgainApply;

  @NonNull
  public final Button btnDialogRestaurantCancelAttention;

  /**
   * One of the two views that DialogRestaurantLibraryBindingImpl gives mOnMyClickListener to
   * during executeBindings.
   */
  @NonNull
  public final ImageView ivDialogDismiss;

  @NonNull
  public final LinearLayout llDialogRestaurantAddress;

  @NonNull
  public final LinearLayout llDialogRestaurantPhone;

  @NonNull
  public final TextView tvDialogRestaurantAddress;

  @NonNull
  public final TextView tvDialogRestaurantApply;

  @NonNull
  public final TextView tvDialogRestaurantApprove;

  @NonNull
  public final TextView tvDialogRestaurantName;

  /**
   * The second view that receives mOnMyClickListener in the Impl's executeBindings; it is also one
   * of the tagged views whose tag the Impl constructor clears.
   */
  @NonNull
  public final TextView tvDialogRestaurantPhone;

  @NonNull
  public final TextView tvDialogRestaurantPrice;

  @NonNull
  public final TextView tvDialogRestaurantReason;

  @NonNull
  public final TextView tvDialogRestaurantRegion;

  /**
   * Holds the listener last passed to setOnMyClickListener and is null until then; the Impl reads
   * it again on every executeBindings pass instead of caching it.
   */
  @Bindable
  protected View.OnClickListener mOnMyClickListener;

  /**
   * The parameter order must match the order of the casts in DialogRestaurantLibraryBindingImpl,
   * because that constructor passes bindings-array slots positionally. For example, slot 12
   * arrives as btnDialogRestaurantAgainApply and slot 2 as tvDialogRestaurantPhone, so swapping
   * two same-typed parameters would silently exchange views.
   */
  protected DialogRestaurantLibraryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDialogRestaurantAgainApply,
      Button btnDialogRestaurantCancelAttention, ImageView ivDialogDismiss,
      LinearLayout llDialogRestaurantAddress, LinearLayout llDialogRestaurantPhone,
      TextView tvDialogRestaurantAddress, TextView tvDialogRestaurantApply,
      TextView tvDialogRestaurantApprove, TextView tvDialogRestaurantName,
      TextView tvDialogRestaurantPhone, TextView tvDialogRestaurantPrice,
      TextView tvDialogRestaurantReason, TextView tvDialogRestaurantRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogRestaurantAgainApply = btnDialogRestaurantAgainApply;
    this.btnDialogRestaurantCancelAttention = btnDialogRestaurantCancelAttention;
    this.ivDialogDismiss = ivDialogDismiss;
    this.llDialogRestaurantAddress = llDialogRestaurantAddress;
    this.llDialogRestaurantPhone = llDialogRestaurantPhone;
    this.tvDialogRestaurantAddress = tvDialogRestaurantAddress;
    this.tvDialogRestaurantApply = tvDialogRestaurantApply;
    this.tvDialogRestaurantApprove = tvDialogRestaurantApprove;
    this.tvDialogRestaurantName = tvDialogRestaurantName;
    this.tvDialogRestaurantPhone = tvDialogRestaurantPhone;
    this.tvDialogRestaurantPrice = tvDialogRestaurantPrice;
    this.tvDialogRestaurantReason = tvDialogRestaurantReason;
    this.tvDialogRestaurantRegion = tvDialogRestaurantRegion;
  }

  /**
   * The Impl stores the value, sets dirty bit 0x1, raises property change 38 and requests a
   * rebind, so the views are updated on the next binding pass rather than immediately.
   */
  public abstract void setOnMyClickListener(@Nullable View.OnClickListener onMyClickListener);

  @Nullable
  public View.OnClickListener getOnMyClickListener() {
    return mOnMyClickListener;
  }

  @NonNull
  public static DialogRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent, which is null unless a component was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_restaurant_library and asks the library for the matching
    // binding, which here is DialogRestaurantLibraryBindingImpl.
    return (DialogRestaurantLibraryBinding)ViewDataBinding.<DialogRestaurantLibraryBinding>inflateInternal(inflater, R.layout.dialog_restaurant_library, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestaurantLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree because the parent is null and attachToRoot is false, which suits a
    // dialog that is given its content view later.
    return (DialogRestaurantLibraryBinding)ViewDataBinding.<DialogRestaurantLibraryBinding>inflateInternal(inflater, R.layout.dialog_restaurant_library, null, false, component);
  }

  public static DialogRestaurantLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRestaurantLibraryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_restaurant_library tree, or the library cannot match
    // it to this binding.
    return (DialogRestaurantLibraryBinding)bind(component, view, R.layout.dialog_restaurant_library);
  }
}
