/*
 * Holds the three views of the title_bar_right_item layout: a BadgeView, a FrameLayout and a
 * TextView. It offers static ways to inflate that layout or bind to a view already inflated from
 * it. Each overload without a component argument supplies DataBindingUtil's default component and
 * forwards to a deprecated overload. That overload calls ViewDataBinding and casts the result to
 * this type.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.BadgeView;

public abstract class TitleBarRightItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final BadgeView dotView;
    @NonNull
    public final FrameLayout flHomeMessage;
    @NonNull
    public final TextView ivHomeMessage;

    /**
     * Stores the views a subclass resolves from the layout. The parameter order fixes which view
     * ends up in which field.
     */
    protected TitleBarRightItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BadgeView dotView
        , FrameLayout flHomeMessage
        , TextView ivHomeMessage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotView = dotView;
        this.flHomeMessage = flHomeMessage;
        this.ivHomeMessage = ivHomeMessage;
    }

    @NonNull
    public static TitleBarRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the title_bar_right_item layout id to inflateInternal. When attachToRoot is true, the
     * inflated view is added to root as a child.
     */
    @Deprecated
    @NonNull
    public static TitleBarRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.title_bar_right_item, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static TitleBarRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given and nothing is attached, so the caller must add the returned root view to
     * its hierarchy.
     */
    @Deprecated
    @NonNull
    public static TitleBarRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.title_bar_right_item, null, false, _bindingComponent);
    }
    public static TitleBarRightItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view already inflated from title_bar_right_item. The layout id passed here
     * decides which binding type comes back, and that type is then cast to this class.
     */
    @Deprecated
    public static TitleBarRightItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding)bind(_bindingComponent, view, com.zalmevio.shangyantong.R.layout.title_bar_right_item);
    }
}
