/*
 * Binds the fragment_my_store layout and exposes a QCLoadingView, a PullToRefreshListView, a
 * RelativeLayout and two text views, plus a bindable click listener. The factory overloads without
 * a component fill in DataBindingUtil's default one and forward to the overloads that call
 * ViewDataBinding.inflateInternal or bind with fragment_my_store. A concrete subclass provides the
 * views to the constructor and implements setOnClickListener, which decides which of these views
 * receive the listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public abstract class MyStoreBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mOnClickListener;
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final PullToRefreshListView lvSpecialShopsHome;
    @NonNull
    public final RelativeLayout rlAglaiaHomeApplyItem;
    @NonNull
    public final TextView tvSpecialApplyHint;
    @NonNull
    public final TextView tvSpecialHomeAddAglaia;

    /**
     * The views are located by the subclass before construction and kept in final fields, so each
     * field always refers to the same view instance.
     */
    protected MyStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             QCLoadingView loadingView, PullToRefreshListView lvSpecialShopsHome,
                             RelativeLayout rlAglaiaHomeApplyItem, TextView tvSpecialApplyHint,
                             TextView tvSpecialHomeAddAglaia) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.lvSpecialShopsHome = lvSpecialShopsHome;
        this.rlAglaiaHomeApplyItem = rlAglaiaHomeApplyItem;
        this.tvSpecialApplyHint = tvSpecialApplyHint;
        this.tvSpecialHomeAddAglaia = tvSpecialHomeAddAglaia;
    }

    /**
     * Stores and applies the listener through the subclass. Callers should not write
     * mOnClickListener directly, because the views would not be updated.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static MyStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyStoreBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable Object component) {
        // Null root and attachToRoot false return an unattached view, and adding it to a container
        // is up to the caller.
        return ViewDataBinding.<MyStoreBinding>inflateInternal(inflater, R.layout.fragment_my_store, null, false, component);
    }

    @NonNull
    public static MyStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                         boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout becomes a child of root. Otherwise root only
        // supplies layout params.
        return ViewDataBinding.<MyStoreBinding>inflateInternal(inflater, R.layout.fragment_my_store, root, attachToRoot, component);
    }

    public static MyStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view that was inflated from fragment_my_store.
        return (MyStoreBinding)bind(component, view, R.layout.fragment_my_store);
    }
}
