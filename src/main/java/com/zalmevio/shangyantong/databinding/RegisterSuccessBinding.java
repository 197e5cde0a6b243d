/*
 * Holds the registration-success screen: it keeps typed references to nine views of
 * activity_register_success and three bindable variables (a user profile, a click listener and a
 * hint text). The setters for those variables are abstract, so a concrete subclass decides how
 * each new value reaches the views. Callers get an instance from inflate, which builds the view
 * tree from the layout, or from bind, which wraps a tree that already exists. They then call the
 * setters. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which take one explicitly.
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
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public abstract class RegisterSuccessBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegisterEmail;
  @NonNull
    public final Button btnRegisterLog;
  @NonNull
    public final ImageView ivRegisterSuccessIcon;
  @NonNull
    public final LinearLayout llGsk;
  @NonNull
    public final TextView tvRegisterExplain;
  @NonNull
    public final TextView tvRegisterSuccessBU;
  @NonNull
    public final TextView tvRegisterSuccessName;
  @NonNull
    public final TextView tvRegisterSuccessPhone;
  @NonNull
    public final TextView tvRegisterSuccessReceipt;
  /**
   * Last profile handed to setUser. getUser returns it, and RegisterSuccessBindingImpl reads it
   * when filling the name, phone, organization and receipt text views.
   */
  @Bindable
    protected UserProfileModel mUser;
  @Bindable
    protected View.OnClickListener mOnClickListener;
  @Bindable
    protected String mHintText;
  protected RegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRegisterEmail, Button btnRegisterLog, ImageView ivRegisterSuccessIcon,
        LinearLayout llGsk, TextView tvRegisterExplain, TextView tvRegisterSuccessBU,
        TextView tvRegisterSuccessName, TextView tvRegisterSuccessPhone,
        TextView tvRegisterSuccessReceipt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnRegisterLog = btnRegisterLog;
    this.ivRegisterSuccessIcon = ivRegisterSuccessIcon;
    this.llGsk = llGsk;
    this.tvRegisterExplain = tvRegisterExplain;
    this.tvRegisterSuccessBU = tvRegisterSuccessBU;
    this.tvRegisterSuccessName = tvRegisterSuccessName;
    this.tvRegisterSuccessPhone = tvRegisterSuccessPhone;
    this.tvRegisterSuccessReceipt = tvRegisterSuccessReceipt;
  }
  /**
   * Abstract, so the subclass can record which variable changed and schedule a refresh. getUser
   * below only returns the stored field and never touches the views.
   */
  public abstract void setUser(@Nullable UserProfileModel user);
  @Nullable
  public UserProfileModel getUser() {
    return mUser;
  }
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
  public abstract void setHintText(@Nullable String hintText);
  @Nullable
  public String getHintText() {
    return mHintText;
  }
  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any component-scoped binding adapters set through
    // DataBindingUtil also apply here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RegisterSuccessBinding)ViewDataBinding.<RegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_register_success, root, attachToRoot, component);
  }
  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (RegisterSuccessBinding)ViewDataBinding.<RegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_register_success, null, false, component);
  }
  /**
   * The view must be the root of an activity_register_success tree, because the result is cast to
   * this type.
   */
  public static RegisterSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RegisterSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegisterSuccessBinding)bind(component, view, R.layout.activity_register_success);
  }
}
