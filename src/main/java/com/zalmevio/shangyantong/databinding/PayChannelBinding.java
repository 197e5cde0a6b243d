/*
 * Holds typed references to the views of the activity_pay_channel layout and a bindable click
 * listener, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one, which hands
 * the layout id to ViewDataBinding. A concrete subclass supplies the views through the constructor
 * and implements setOnClickListener, whose stored value getOnClickListener returns.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;

public abstract class PayChannelBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Receives the layout's views in a fixed order and keeps them in the final fields below; the
     * three leading arguments pass unchanged to ViewDataBinding.
     */
    protected PayChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPay, VerticalLineLayout llChannelList, LinearLayout llPayError, QCLoadingView loadingView, TextView tvErrorEntrance, TextView tvMoney, TextView tvMoreChannel, TextView tvStoreName, View vMoreChannelLine, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.llChannelList = llChannelList;
        this.llPayError = llPayError;
        this.loadingView = loadingView;
        this.tvErrorEntrance = tvErrorEntrance;
        this.tvMoney = tvMoney;
        this.tvMoreChannel = tvMoreChannel;
        this.tvStoreName = tvStoreName;
        this.vMoreChannelLine = vMoreChannelLine;
        this.view = view;
    }

    /**
     * The subclass implements this; the getter below only reflects what that implementation stores
     * in mOnClickListener.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public final Button btnPay;
    @NonNull
    public final VerticalLineLayout llChannelList;
    @NonNull
    public final LinearLayout llPayError;
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final TextView tvErrorEntrance;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMoreChannel;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final View vMoreChannelLine;
    @NonNull
    public final View view;
    @NonNull
    public static PayChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((PayChannelBinding)android.databinding.ViewDataBinding.<PayChannelBinding>inflateInternal(inflater, R.layout.activity_pay_channel, root, attachToRoot, component));
    }
    @NonNull
    public static PayChannelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((PayChannelBinding)android.databinding.ViewDataBinding.<PayChannelBinding>inflateInternal(inflater, R.layout.activity_pay_channel, null, false, component));
    }
    /**
     * Use on a view already inflated from activity_pay_channel; the layout id passed below tells
     * the binder which binding to build.
     */
    public static PayChannelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PayChannelBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PayChannelBinding)bind(component, view, R.layout.activity_pay_channel);
    }
}
