/*
 * Typed holder for the widget_aglaia_home_modular_view layout: it exposes an image row and the
 * root container as final fields, and keeps two bindable strings, a title and a subtitle. The
 * getters return the stored strings. The abstract setters leave storing them and refreshing the
 * views to the subclass. The inflate and bind overloads without a component supply
 * DataBindingUtil's default one and delegate to deprecated overloads, which pass the layout id to
 * ViewDataBinding and cast the result.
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
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.R;

public abstract class AglaiaHomeModularBanding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llImage;
    @NonNull
    public final RelativeLayout rlAglaiaMultipleShopView;
    /**
     * Title and subtitle are null until their setters are called.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubTitle;

    /**
     * The subclass passes the mapped views in this order with its observed field count.
     */
    protected AglaiaHomeModularBanding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llImage
        , RelativeLayout rlAglaiaMultipleShopView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llImage = llImage;
        this.rlAglaiaMultipleShopView = rlAglaiaMultipleShopView;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getSubTitle() {
        return mSubTitle;
    }

    public abstract void setTitle(@Nullable String title);
    public abstract void setSubTitle(@Nullable String subTitle);

    @NonNull
    public static AglaiaHomeModularBanding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when false, a non-null root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AglaiaHomeModularBanding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated overload taking an explicit component. The cast assumes the layout id
        // resolves to this binding type.
        return (AglaiaHomeModularBanding)ViewDataBinding.<AglaiaHomeModularBanding>inflateInternal(inflater, R.layout.widget_aglaia_home_modular_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AglaiaHomeModularBanding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AglaiaHomeModularBanding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AglaiaHomeModularBanding)ViewDataBinding.<AglaiaHomeModularBanding>inflateInternal(inflater, R.layout.widget_aglaia_home_modular_view, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated. The view is expected to be the root of
     * widget_aglaia_home_modular_view.
     */
    public static AglaiaHomeModularBanding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AglaiaHomeModularBanding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AglaiaHomeModularBanding)bind(bindingComponent, view, R.layout.widget_aglaia_home_modular_view);
    }
}
