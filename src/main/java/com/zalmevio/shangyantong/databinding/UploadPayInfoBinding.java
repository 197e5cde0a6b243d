/*
 * Holds the submit button and content container of the activity_upload_pay_info layout. It offers
 * static ways to inflate that layout or bind to a view already inflated from it. Each overload
 * without a component argument fills in DataBindingUtil's default component and forwards to a
 * deprecated overload. That overload calls ViewDataBinding and casts the result to this type.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class UploadPayInfoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final LinearLayout llContent;

    /**
     * Keeps the two views passed in by a subclass. The parent receives the root view and the count
     * of observed fields.
     */
    protected UploadPayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , LinearLayout llContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.llContent = llContent;
    }

    @NonNull
    public static UploadPayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true, the inflated activity_upload_pay_info view is added to root as a
     * child.
     */
    @Deprecated
    @NonNull
    public static UploadPayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadPayInfoBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.activity_upload_pay_info, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static UploadPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to its hierarchy.
     */
    @Deprecated
    @NonNull
    public static UploadPayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadPayInfoBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.activity_upload_pay_info, null, false, _bindingComponent);
    }
    public static UploadPayInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view already inflated from activity_upload_pay_info. The layout id decides which
     * binding type comes back before the cast.
     */
    @Deprecated
    public static UploadPayInfoBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadPayInfoBinding)bind(_bindingComponent, view, com.zalmevio.shangyantong.R.layout.activity_upload_pay_info);
    }
}
