/*
 * Typed holder for the activity_special_shops_home layout: it exposes a list container, a header,
 * a search text and an AglaiaHomeModularView as final fields, and keeps one bindable click
 * listener. The listener is read through getOnClickListener. Writing it goes through the abstract
 * setOnClickListener, so the subclass decides which views receive it. The inflate and bind
 * overloads without a component supply DataBindingUtil's default one and delegate to deprecated
 * overloads, which pass R.layout.activity_special_shops_home to ViewDataBinding and cast the
 * result.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.widget.AglaiaHomeModularView;

public abstract class AglaiaHomeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flList;
    @NonNull
    public final LinearLayout llHideHeader;
    @NonNull
    public final TextView tvSpecialSearch;
    @NonNull
    public final AglaiaHomeModularView vAglaiaMultipleShopView;
    /**
     * Written only by the subclass setter. It is null until a listener is set.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * The subclass supplies the mapped views in this order, plus the number of observed child
     * objects.
     */
    protected AglaiaHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flList
        , LinearLayout llHideHeader
        , TextView tvSpecialSearch
        , AglaiaHomeModularView vAglaiaMultipleShopView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flList = flList;
        this.llHideHeader = llHideHeader;
        this.tvSpecialSearch = tvSpecialSearch;
        this.vAglaiaMultipleShopView = vAglaiaMultipleShopView;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static AglaiaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when false, a non-null root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AglaiaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated overload with an explicit component. The cast assumes the layout resolves to
        // this binding type.
        return (AglaiaHomeBinding)ViewDataBinding.<AglaiaHomeBinding>inflateInternal(inflater, R.layout.activity_special_shops_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AglaiaHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view gets no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AglaiaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AglaiaHomeBinding)ViewDataBinding.<AglaiaHomeBinding>inflateInternal(inflater, R.layout.activity_special_shops_home, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated. The view is expected to be the root of
     * activity_special_shops_home.
     */
    public static AglaiaHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AglaiaHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AglaiaHomeBinding)bind(bindingComponent, view, R.layout.activity_special_shops_home);
    }
}
