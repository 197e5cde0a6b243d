/*
 * Binding for the activity_personal_center layout, exposing seven views as final fields and two
 * bindable variables: a UserProfileModel and a click listener. The getters read the protected
 * fields directly, and the setters are abstract, left to a subclass. Inflation and binding go
 * through ViewDataBinding with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public abstract class ActivityPersonalCenterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPersonalCenterLogout;
    @NonNull
    public final LinearLayout llPersonalInfo;
    @NonNull
    public final TextView tvPersonalCenter;
    @NonNull
    public final TextView tvPersonalCenterCollection;
    @NonNull
    public final TextView tvPersonalCenterCreditCard;
    @NonNull
    public final TextView tvPersonalCenterFeedback;
    @NonNull
    public final TextView tvPersonalCenterIntercalate;
    // variables
    @Bindable
    protected UserProfileModel mUser;
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Stores the views resolved from the layout in declaration order; _localFieldCount is passed
     * on to ViewDataBinding unchanged.
     */
    protected ActivityPersonalCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            Button btnPersonalCenterLogout, LinearLayout llPersonalInfo, TextView tvPersonalCenter,
                                            TextView tvPersonalCenterCollection, TextView tvPersonalCenterCreditCard,
                                            TextView tvPersonalCenterFeedback, TextView tvPersonalCenterIntercalate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPersonalCenterLogout = btnPersonalCenterLogout;
        this.llPersonalInfo = llPersonalInfo;
        this.tvPersonalCenter = tvPersonalCenter;
        this.tvPersonalCenterCollection = tvPersonalCenterCollection;
        this.tvPersonalCenterCreditCard = tvPersonalCenterCreditCard;
        this.tvPersonalCenterFeedback = tvPersonalCenterFeedback;
        this.tvPersonalCenterIntercalate = tvPersonalCenterIntercalate;
    }

    /**
     * Returns the last model stored in mUser, which may be null.
     */
    @Nullable
    public UserProfileModel getUser() {
        return mUser;
    }

    /**
     * An implementation must write the value to mUser for getUser to return it.
     */
    public abstract void setUser(@Nullable UserProfileModel user);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * As with setUser, getClickListener only sees what the implementation writes to
     * mClickListener.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Inflates into root, attaching only when attachToRoot is true, with the default component.
     */
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the binding ViewDataBinding builds for activity_personal_center to this type.
        return (ActivityPersonalCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_center, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and never attaches, so the caller adds the root view.
     */
    @Deprecated
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPersonalCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_center, null, false, component);
    }

    /**
     * Binds an existing view of this layout instead of inflating it again.
     */
    public static ActivityPersonalCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalCenterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPersonalCenterBinding) bind(component, view, R.layout.activity_personal_center);
    }
}
