/*
 * Declares the typed binding for the activity_personal_info layout. It exposes nine view handles,
 * a user variable and a click-listener variable, plus static factories that either inflate the
 * layout or attach to an already inflated view. A concrete subclass supplies the setters and the
 * code that pushes values into the views. The factories obtain that subclass through
 * ViewDataBinding.inflateInternal or bind and cast the result to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;

public abstract class ActivityPersonalInfoBinding extends ViewDataBinding {
    /**
     * Written by the subclass setters. The getters below return the last value set, or null if
     * nothing has been set yet.
     */
    @Bindable
    protected UserProfileModel mUser;
    @Bindable
    protected View.OnClickListener mClickListener;
    @NonNull
    public final ImageView ivInfoInvoiceTitleArrow;
    @NonNull
    public final LinearLayout llInfoCostCenterTitle;
    @NonNull
    public final LinearLayout llInfoInvoiceTitle;
    @NonNull
    public final LinearLayout llInfoMobileTitle;
    @NonNull
    public final VerticalLineLayout llPersonInfoItem;
    @NonNull
    public final LinearLayout llPersonalInfoCity;
    @NonNull
    public final LinearLayout llPersonalInfoEmail;
    @NonNull
    public final TextView tvPersonalInfoCombine;
    @NonNull
    public final TextView txtEmailContent;
    
    /**
     * Views are captured only here. The subclass passes them from its mapped binding array in
     * exactly this parameter order, so reordering these parameters also requires changing that
     * call.
     */
    protected ActivityPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivInfoInvoiceTitleArrow
        , LinearLayout llInfoCostCenterTitle
        , LinearLayout llInfoInvoiceTitle
        , LinearLayout llInfoMobileTitle
        , VerticalLineLayout llPersonInfoItem
        , LinearLayout llPersonalInfoCity
        , LinearLayout llPersonalInfoEmail
        , TextView tvPersonalInfoCombine
        , TextView txtEmailContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivInfoInvoiceTitleArrow = ivInfoInvoiceTitleArrow;
        this.llInfoCostCenterTitle = llInfoCostCenterTitle;
        this.llInfoInvoiceTitle = llInfoInvoiceTitle;
        this.llInfoMobileTitle = llInfoMobileTitle;
        this.llPersonInfoItem = llPersonInfoItem;
        this.llPersonalInfoCity = llPersonalInfoCity;
        this.llPersonalInfoEmail = llPersonalInfoEmail;
        this.tvPersonalInfoCombine = tvPersonalInfoCombine;
        this.txtEmailContent = txtEmailContent;
    }
    public abstract void setUser(@Nullable UserProfileModel User);
    @Nullable
    public UserProfileModel getUser() {
        return mUser;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPersonalInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_info, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPersonalInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_info, null, false, component);
    }
    /**
     * Binds a view that was already inflated from activity_personal_info, using the default
     * component.
     */
    public static ActivityPersonalInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPersonalInfoBinding)bind(component, view, R.layout.activity_personal_info);
    }
}
