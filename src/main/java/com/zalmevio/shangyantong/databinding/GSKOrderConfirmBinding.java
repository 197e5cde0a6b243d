/*
 * Defines the abstract binding for the activity_gsk_order_confirm layout, which exposes a confirm
 * button, a no-confirm button and seven bindable variables. The variables are a hint, two invoice
 * titles, two visibilities, an amount and a click listener. Each variable has an abstract setter
 * and a getter that reads its protected field back, so the setter implementation is what stores
 * the value and applies it to the views. The static factories inflate or bind that one layout, and
 * use the default component when none is given.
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

import com.zalmevio.shangyantong.R;

public abstract class GSKOrderConfirmBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOrderConfirmConfirm;
    @NonNull
    public final Button btnOrderConfirmNoConfirm;
    @Bindable
    protected String mHintText;
    @Bindable
    protected String mInvoiceTitle;
    /**
     * This is a boxed Integer, so null is a distinct value from any visibility constant. Code that
     * reads it must handle null before unboxing.
     */
    @Bindable
    protected Integer mInvoiceTitleVisibility;
    @Bindable
    protected String mMoney;
    /**
     * The listener is stored for the subclass to attach to the views; this class does not wire it
     * to either button.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;
    @Bindable
    protected String mRestaurantInvoiceTitle;
    /**
     * This is also a nullable boxed Integer, handled the same way as mInvoiceTitleVisibility.
     */
    @Bindable
    protected Integer mRestaurantInvoiceTitleVisibility;

    /**
     * Only the two buttons arrive as views. The rest of the layout is reached through the bindable
     * variables.
     */
    protected GSKOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnOrderConfirmConfirm, Button btnOrderConfirmNoConfirm) {
            super(_bindingComponent, _root, _localFieldCount);
            this.btnOrderConfirmConfirm = btnOrderConfirmConfirm;
            this.btnOrderConfirmNoConfirm = btnOrderConfirmNoConfirm;
    }
    /**
     * This is the first of seven abstract setters. Each is paired with a getter that only returns
     * the stored field.
     */
    public abstract void setHintText(@Nullable String HintText);
    @Nullable
    public String getHintText() {
        return mHintText;
    }
    public abstract void setInvoiceTitle(@Nullable String InvoiceTitle);
    @Nullable
    public String getInvoiceTitle() {
        return mInvoiceTitle;
    }
    /**
     * Takes a nullable Integer rather than an int, so callers can clear the value.
     */
    public abstract void setInvoiceTitleVisibility(@Nullable Integer InvoiceTitleVisibility);
    @Nullable
    public Integer getInvoiceTitleVisibility() {
        return mInvoiceTitleVisibility;
    }
    /**
     * The amount is a String, so any formatting is done before it is set.
     */
    public abstract void setMoney(@Nullable String Money);
    @Nullable
    public String getMoney() {
        return mMoney;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    public abstract void setRestaurantInvoiceTitle(@Nullable String RestaurantInvoiceTitle);
    @Nullable
    public String getRestaurantInvoiceTitle() {
        return mRestaurantInvoiceTitle;
    }
    /**
     * The same nullable-Integer contract applies as for setInvoiceTitleVisibility.
     */
    public abstract void setRestaurantInvoiceTitleVisibility(@Nullable Integer RestaurantInvoiceTitleVisibility);
    @Nullable
    public Integer getRestaurantInvoiceTitleVisibility() {
        return mRestaurantInvoiceTitleVisibility;
    }

    @NonNull
    public static GSKOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which is read at call time.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gsk_order_confirm, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static GSKOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the fixed activity_gsk_order_confirm layout id. The view is attached
        // to root only when attachToRoot is true.
        return (GSKOrderConfirmBinding)ViewDataBinding.<GSKOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_gsk_order_confirm, root, attachToRoot, component);
    }
    @NonNull
    public static GSKOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_gsk_order_confirm, null, false, component)
     */
    @Deprecated
    @NonNull
    public static GSKOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the root detached and without parent layout params.
        return (GSKOrderConfirmBinding)ViewDataBinding.<GSKOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_gsk_order_confirm, null, false, component);
    }
    public static GSKOrderConfirmBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static GSKOrderConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_gsk_order_confirm.
        return (GSKOrderConfirmBinding)bind(component, view, R.layout.activity_gsk_order_confirm);
    }
}
