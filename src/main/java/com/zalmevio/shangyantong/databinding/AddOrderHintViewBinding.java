/*
 * Typed holder for the views of the add_order_roche_hitn_layout layout: a title, a content area, a
 * list and two buttons, all exposed as final fields. It declares no bindable variables, so callers
 * set content and listeners on the views directly. The short inflate and bind overloads supply
 * DataBindingUtil's default component and delegate to deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with that layout id and cast the result.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class AddOrderHintViewBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Button determineBtn;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView tvTitle;

    /**
     * The subclass passes the already mapped views in this order, together with the count of
     * observed fields.
     */
    protected AddOrderHintViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelBtn
        , LinearLayout contentLayout
        , Button determineBtn
        , ListView listView
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.contentLayout = contentLayout;
        this.determineBtn = determineBtn;
        this.listView = listView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static AddOrderHintViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when false, a non-null root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddOrderHintViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated overload taking an explicit component. The cast assumes the layout id
        // resolves to this binding type.
        return (AddOrderHintViewBinding)ViewDataBinding.<AddOrderHintViewBinding>inflateInternal(inflater, R.layout.add_order_roche_hitn_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddOrderHintViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddOrderHintViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AddOrderHintViewBinding)ViewDataBinding.<AddOrderHintViewBinding>inflateInternal(inflater, R.layout.add_order_roche_hitn_layout, null, false, bindingComponent);
    }
    /**
     * Wraps a view that is already inflated. The view is expected to be the root of the same
     * layout.
     */
    public static AddOrderHintViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddOrderHintViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AddOrderHintViewBinding)bind(bindingComponent, view, R.layout.add_order_roche_hitn_layout);
    }
}
