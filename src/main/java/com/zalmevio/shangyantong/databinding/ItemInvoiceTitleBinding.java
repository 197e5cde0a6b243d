/*
 * Abstract binding holder for the item_invoice_title layout, with three view references set once
 * in the constructor. The static factories either inflate the layout or wrap a view that already
 * exists. The overloads without a component fetch DataBindingUtil's default component and delegate
 * to the deprecated ones, which pass R.layout.item_invoice_title to inflateInternal or bind.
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

import com.zalmevio.shangyantong.R;

/**
 * Data binding for one item_invoice_title row: the title, its check icon and the divider below.
 * The layout declares no variables.
 */
public abstract class ItemInvoiceTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivChoiceStatus;
    @NonNull
    public final TextView tvInvoiceTitle;
    @NonNull
    public final View viewItemLine;

    /**
     * Only a subclass calls this, after mapping the view tree; each view argument must be the
     * matching view from this layout.
     */
    protected ItemInvoiceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView ivChoiceStatus, TextView tvInvoiceTitle, View viewItemLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivChoiceStatus = ivChoiceStatus;
        this.tvInvoiceTitle = tvInvoiceTitle;
        this.viewItemLine = viewItemLine;
    }

    @NonNull
    public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemInvoiceTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_invoice_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This creates the row with no parent, so it has no layout parameters from a container.
        return (ItemInvoiceTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_invoice_title, null, false, component);
    }

    /**
     * Use this for a row view that was already inflated from item_invoice_title, for example one
     * being reused.
     */
    public static ItemInvoiceTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInvoiceTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemInvoiceTitleBinding) bind(component, view, R.layout.item_invoice_title);
    }
}
