/*
 * Defines the abstract binding for the activity_edit_text layout, which exposes a save button, a
 * clearable edit field, an arrow image and the layout that wraps the value. It has no bindable
 * variables, so callers reach the views through these fields. Every inflate and bind overload
 * resolves to ViewDataBinding with the activity_edit_text layout id. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public abstract class EditTextBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final ClearEditText etValue;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final LinearLayout llValueLayout;

    /**
     * The four views arrive already resolved from the layout and are only stored. _localFieldCount
     * goes to ViewDataBinding for observable-field tracking.
     */
    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSave, ClearEditText etValue, ImageView ivArrow, LinearLayout llValueLayout) {
            super(_bindingComponent, _root, _localFieldCount);
            this.btnSave = btnSave;
            this.etValue = etValue;
            this.ivArrow = ivArrow;
            this.llValueLayout = llValueLayout;
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is the usual entry point. It forwards with the current default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_text, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflated view is attached to root only when attachToRoot is true. Otherwise root
        // only supplies layout params.
        return (EditTextBinding)ViewDataBinding.<EditTextBinding>inflateInternal(inflater, R.layout.activity_edit_text, root, attachToRoot, component);
    }
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_text, null, false, component)
     */
    @Deprecated
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the root view is detached and gets no parent layout params. The caller
        // must attach it.
        return (EditTextBinding)ViewDataBinding.<EditTextBinding>inflateInternal(inflater, R.layout.activity_edit_text, null, false, component);
    }
    public static EditTextBinding bind(@NonNull View view) {
        // Binds an existing view tree using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static EditTextBinding bind(@NonNull View view, @Nullable Object component) {
        // This fails to yield an EditTextBinding unless the view was inflated from
        // activity_edit_text.
        return (EditTextBinding)bind(component, view, R.layout.activity_edit_text);
    }
}
