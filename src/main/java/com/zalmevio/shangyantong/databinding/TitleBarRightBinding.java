/*
 * Holds the icon and text views of the ll_store_title_bar_right layout and offers static ways to
 * inflate that layout or bind to a view already inflated from it. Every overload without a
 * component argument fills in DataBindingUtil's default component and defers to a deprecated
 * overload. That overload does the actual work through ViewDataBinding.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitleBarRightBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvText;

    /**
     * Keeps the two views passed in by a subclass. The parent receives the root view and the count
     * of observed fields.
     */
    protected TitleBarRightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @NonNull
    public static TitleBarRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated layout is added to root as a child. The cast assumes
     * the layout id yields this binding type.
     */
    @Deprecated
    @NonNull
    public static TitleBarRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.ll_store_title_bar_right, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static TitleBarRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself.
     */
    @Deprecated
    @NonNull
    public static TitleBarRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.ll_store_title_bar_right, null, false, _bindingComponent);
    }
    public static TitleBarRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for a view already inflated from ll_store_title_bar_right, using that
     * layout id to choose the binding type.
     */
    @Deprecated
    public static TitleBarRightBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightBinding)bind(_bindingComponent, view, com.zalmevio.shangyantong.R.layout.ll_store_title_bar_right);
    }
}
