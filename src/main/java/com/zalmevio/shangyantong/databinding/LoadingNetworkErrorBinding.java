/*
 * Binds the loading_network_error layout, exposing its single text view and a bindable click
 * listener. The inflate factories call ViewDataBinding.inflateInternal with loading_network_error,
 * and the bind factories call ViewDataBinding.bind with it. DataBindingUtil's default component is
 * used when none is passed. The concrete subclass supplies the text view and implements
 * setOnClickListener, so the listener reaches the views only through that subclass.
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
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class LoadingNetworkErrorBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mOnClickListener;
    @NonNull
    public final TextView tvSubTitle;

    /**
     * tvSubTitle is already resolved in the inflated hierarchy when passed in, and it is fixed for
     * the binding's lifetime.
     */
    protected LoadingNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView tvSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSubTitle = tvSubTitle;
    }

    /**
     * Callers set the listener here rather than on the views directly, so the binding stays the
     * single owner of click wiring.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static LoadingNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoadingNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // The returned root view is detached, so the caller must place it in a parent.
        return ViewDataBinding.<LoadingNetworkErrorBinding>inflateInternal(inflater, R.layout.loading_network_error, null, false, component);
    }

    @NonNull
    public static LoadingNetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoadingNetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot true adds the view to root. With false, root only provides layout
        // params.
        return ViewDataBinding.<LoadingNetworkErrorBinding>inflateInternal(inflater, R.layout.loading_network_error, root, attachToRoot, component);
    }

    public static LoadingNetworkErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoadingNetworkErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view inflated from loading_network_error.
        return (LoadingNetworkErrorBinding)bind(component, view, R.layout.loading_network_error);
    }
}
