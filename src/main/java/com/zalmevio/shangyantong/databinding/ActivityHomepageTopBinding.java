/*
 * Binding for the activity_homepage_top layout, exposing seven views as final fields and two
 * bindable variables: the city and a click listener. Subclasses implement setCity and
 * setClickListener, while the getters only read the protected fields. Every static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with this layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.BadgeView;

public abstract class ActivityHomepageTopBinding extends ViewDataBinding {
    @NonNull
    public final BadgeView dotView;
    @NonNull
    public final TextView etHomeSearch;
    @NonNull
    public final FrameLayout flHomeMessage;
    @NonNull
    public final ImageView ivHomeMessage;
    @NonNull
    public final ImageView ivHomeUser;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final TextView tvHomeCity;
    // variables
    @Bindable
    protected String mCity;
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Receives views already resolved from the inflated layout and stores them; _localFieldCount
     * is handed to ViewDataBinding unchanged.
     */
    protected ActivityHomepageTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         BadgeView dotView, TextView etHomeSearch, FrameLayout flHomeMessage, ImageView ivHomeMessage,
                                         ImageView ivHomeUser, ImageView ivScan, TextView tvHomeCity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotView = dotView;
        this.etHomeSearch = etHomeSearch;
        this.flHomeMessage = flHomeMessage;
        this.ivHomeMessage = ivHomeMessage;
        this.ivHomeUser = ivHomeUser;
        this.ivScan = ivScan;
        this.tvHomeCity = tvHomeCity;
    }

    /**
     * Returns the stored value only; changing it goes through the abstract setCity.
     */
    @Nullable
    public String getCity() {
        return mCity;
    }

    public abstract void setCity(@Nullable String city);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Inflates into root, attaching only if attachToRoot is true, using the default binding
     * component.
     */
    @NonNull
    public static ActivityHomepageTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHomepageTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts whatever binding ViewDataBinding creates for activity_homepage_top to this type.
        return (ActivityHomepageTopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_homepage_top, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHomepageTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHomepageTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and never attaches, so the caller must add the root view
        // itself.
        return (ActivityHomepageTopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_homepage_top, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static ActivityHomepageTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomepageTopBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHomepageTopBinding) bind(component, view, R.layout.activity_homepage_top);
    }
}
