/*
 * Binding for the activity_message_list layout, holding a loading view and a list view and no
 * bindable variables. The constructor stores the views it receives. Every static inflate or bind
 * method resolves through ViewDataBinding with this layout id, and the component defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final ListView lvMessageList;

    /**
     * Views arrive already resolved; _localFieldCount passes straight to ViewDataBinding.
     */
    protected ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         QCLoadingView loadingView, ListView lvMessageList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.lvMessageList = lvMessageList;
    }

    /**
     * Attaches the inflated layout to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_list, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root is not attached anywhere.
     */
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_message_list rather than creating one.
     */
    public static ActivityMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMessageListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMessageListBinding) bind(component, view, R.layout.activity_message_list);
    }
}
