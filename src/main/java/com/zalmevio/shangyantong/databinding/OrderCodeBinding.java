/*
 * Declares the bindable surface of the widget_order_code_info layout: three string variables
 * (name, budget and valid time) and one final TextView. Getters return the stored fields. Setters
 * are abstract, so a concrete subclass stores each value and schedules the matching view update.
 * Instances come from inflate, which builds the layout, or from bind, which wraps an existing
 * view. Both fall back to DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class OrderCodeBinding extends ViewDataBinding {
    /**
     * Each protected string holds the latest value handed to its setter; null is allowed and stays
     * null until set.
     */
    @Bindable
    protected String mCodeName;
    @Bindable
    protected String mCodeBudget;
    @Bindable
    protected String mCodeValidTime;
    @NonNull
    public final TextView tvCodeHint;

    /**
     * Only tvCodeHint is exposed; the layout's other views stay inside the subclass.
     */
    protected OrderCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvCodeHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCodeHint = tvCodeHint;
    }

    /**
     * Implementations must mark the name as dirty so the next binding pass rewrites its view.
     */
    public abstract void setCodeName(@Nullable String CodeName);

    @Nullable
    public String getCodeName() {
        return mCodeName;
    }

    /**
     * Same contract as setCodeName, for the budget text.
     */
    public abstract void setCodeBudget(@Nullable String codeBudget);

    @Nullable
    public String getCodeBudget() {
        return mCodeBudget;
    }

    /**
     * Same contract as setCodeName, for the valid-time text.
     */
    public abstract void setCodeValidTime(@Nullable String CodeValidTime);

    @Nullable
    public String getCodeValidTime() {
        return mCodeValidTime;
    }

    @NonNull
    public static OrderCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates widget_order_code_info and returns the binding attached to its root.
        return ViewDataBinding.<OrderCodeBinding>inflateInternal(inflater, R.layout.widget_order_code_info, root, attachToRoot, component);
    }

    @NonNull
    public static OrderCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates the layout detached from any parent; the caller adds the returned root view
        // itself.
        return ViewDataBinding.<OrderCodeBinding>inflateInternal(inflater, R.layout.widget_order_code_info, null, false, component);
    }

    public static OrderCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from widget_order_code_info; the cast assumes it.
        return (OrderCodeBinding)bind(component, view, R.layout.widget_order_code_info);
    }
}
