/*
 * Exposes the views of the activity_register_verify layout as typed fields, plus one bindable
 * click listener that a subclass applies to the views. The static inflate methods inflate that
 * layout, and bind returns a binding for a view that is already inflated. Every overload passes
 * the same layout id to the data binding library, and the forms without a component use the
 * library's default component. Callers write the listener through the abstract setOnClickListener
 * and read the stored value back with getOnClickListener.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;

public abstract class ActivityRegisterVerifyBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final ClearEditText etRegisterPassword;

    @NonNull
    public final ClearEditText etRegisterRepassword;

    @NonNull
    public final VerticalLineLayout llRegisterPassword;

    @NonNull
    public final FrameLayout registerOneVerifyCodeLayout;

    @NonNull
    public final TextView tvRegisterOneVerifyBaseHint;

    /**
     * Only a subclass writes this, through setOnClickListener, and it stays null until then;
     * getOnClickListener returns it as is.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Takes views that the subclass has already resolved and stores each one in its field. The two
     * ClearEditText parameters share a type, so swapping them would still compile but would fill
     * the wrong fields.
     */
    protected ActivityRegisterVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
         ClearEditText etRegisterPassword, ClearEditText etRegisterRepassword, VerticalLineLayout llRegisterPassword,
         FrameLayout registerOneVerifyCodeLayout, TextView tvRegisterOneVerifyBaseHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etRegisterPassword = etRegisterPassword;
        this.etRegisterRepassword = etRegisterRepassword;
        this.llRegisterPassword = llRegisterPassword;
        this.registerOneVerifyCodeLayout = registerOneVerifyCodeLayout;
        this.tvRegisterOneVerifyBaseHint = tvRegisterOneVerifyBaseHint;
    }
    /**
     * ActivityRegisterVerifyBindingImpl stores the value, marks it dirty and schedules a rebind so
     * that the listener reaches the button.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot as false returns the root unattached, while root is still used to
        // build its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRegisterVerifyBinding)inflateInternal(inflater, R.layout.activity_register_verify, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root is not attached and no layout params are built
        // from its XML layout attributes.
        return (ActivityRegisterVerifyBinding)inflateInternal(inflater, R.layout.activity_register_verify, null, false, component);
    }
    public static ActivityRegisterVerifyBinding bind(@NonNull View view) {
        // Expects a view that was inflated from activity_register_verify, and uses the default
        // binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterVerifyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRegisterVerifyBinding)bind(component, view, R.layout.activity_register_verify);
    }
}
