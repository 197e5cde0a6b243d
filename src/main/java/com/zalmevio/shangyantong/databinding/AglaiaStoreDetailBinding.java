/*
 * Declares the typed handle for the store detail screen layout. Public final fields expose its
 * views, among them a base-info view, a status hint view and a loading view, and a single bindable
 * click listener is handed to views by the subclass. The static inflate and bind methods pass the
 * layout resource to ViewDataBinding and cast the result, and getOnClickListener returns whatever
 * setOnClickListener last stored.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.widget.AglaiaStoreBaseInfoView;
import com.zalmevio.shangyantong.aglaia.widget.AglaiaStoreStatusHintView;
import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Abstract so that the subclass supplies setOnClickListener, which records the change and
 * schedules the views' update.
 */
public abstract class AglaiaStoreDetailBinding extends ViewDataBinding {

    /**
     * Every view field is assigned once in the constructor and is non-null after inflate or bind
     * returns.
     */
    @NonNull
    public final AglaiaStoreBaseInfoView baseInofView;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final LinearLayout llGaodeInfoHint;
    @NonNull
    public final LinearLayout llStoreDetailAssessment;
    @NonNull
    public final LinearLayout llStoreDetailAssessmentHint;
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final AglaiaStoreStatusHintView statusHintView;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvStoreDetailAssessmentTotalHint;
    /**
     * Null until setOnClickListener is called; the getter returns it unchanged.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Views arrive in a fixed parameter order that the subclass must match, or fields would hold
     * the wrong views.
     */
    protected AglaiaStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AglaiaStoreBaseInfoView baseInofView, LinearLayout llBtn, LinearLayout llGaodeInfoHint, LinearLayout llStoreDetailAssessment, LinearLayout llStoreDetailAssessmentHint, QCLoadingView loadingView, AglaiaStoreStatusHintView statusHintView, TextView tvPhone, TextView tvStoreDetailAssessmentTotalHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseInofView = baseInofView;
        this.llBtn = llBtn;
        this.llGaodeInfoHint = llGaodeInfoHint;
        this.llStoreDetailAssessment = llStoreDetailAssessment;
        this.llStoreDetailAssessmentHint = llStoreDetailAssessmentHint;
        this.loadingView = loadingView;
        this.statusHintView = statusHintView;
        this.tvPhone = tvPhone;
        this.tvStoreDetailAssessmentTotalHint = tvStoreDetailAssessmentTotalHint;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Uses the default component; attachToRoot decides whether the new view is added to root or
     * root only supplies layout parameters.
     */
    @NonNull
    public static AglaiaStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes a caller-chosen binding component; the cast holds only if the
     * layout is bound to this type.
     */
    @Deprecated
    @NonNull
    public static AglaiaStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AglaiaStoreDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_aglaia_store_detail, root, attachToRoot, component);
    }

    @NonNull
    public static AglaiaStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, leaving the root view detached for the caller to place.
     */
    @Deprecated
    @NonNull
    public static AglaiaStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AglaiaStoreDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_aglaia_store_detail, null, false, component);
    }

    /**
     * Binds a view of this layout that is already inflated instead of inflating a new one.
     */
    public static AglaiaStoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AglaiaStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (AglaiaStoreDetailBinding) bind(component, view, R.layout.activity_aglaia_store_detail);
    }
}
