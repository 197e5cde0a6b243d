/*
 * Binds the activity_lilly_approval layout: a frame layout container, two tab layouts each with a
 * text view and a line view, and a bindable click listener. The factories resolve to
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is supplied. LillyApprovalBindingImpl implements setOnClickListener. On its
 * next binding pass it installs the same listener on both tab layouts, so one handler gets clicks
 * from either tab.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class LillyApprovalBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mOnClickListener;
    @NonNull
    public final FrameLayout llApprovalFragment;
    @NonNull
    public final LinearLayout llTabApproved;
    @NonNull
    public final LinearLayout llTabWaitApprove;
    @NonNull
    public final TextView tvApproved;
    @NonNull
    public final TextView tvWaitApprove;
    @NonNull
    public final View vApprovedLine;
    @NonNull
    public final View vWaitApproveLine;

    /**
     * LillyApprovalBindingImpl passes views from its mapped bindings array in exactly this
     * parameter order. Reordering the parameters without changing that call would put views in the
     * wrong fields.
     */
    protected LillyApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout llApprovalFragment, LinearLayout llTabApproved,
                                   LinearLayout llTabWaitApprove, TextView tvApproved,
                                   TextView tvWaitApprove, View vApprovedLine, View vWaitApproveLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llApprovalFragment = llApprovalFragment;
        this.llTabApproved = llTabApproved;
        this.llTabWaitApprove = llTabWaitApprove;
        this.tvApproved = tvApproved;
        this.tvWaitApprove = tvWaitApprove;
        this.vApprovedLine = vApprovedLine;
        this.vWaitApproveLine = vWaitApproveLine;
    }

    /**
     * Setting the listener does not change the views at once. It schedules a rebind, and the tabs
     * get the listener when pending bindings execute.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static LillyApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LillyApprovalBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // The returned view is not attached to any parent, and the caller must attach it.
        return ViewDataBinding.<LillyApprovalBinding>inflateInternal(inflater, R.layout.activity_lilly_approval, null, false, component);
    }

    @NonNull
    public static LillyApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LillyApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. Otherwise root only supplies
        // layout params.
        return ViewDataBinding.<LillyApprovalBinding>inflateInternal(inflater, R.layout.activity_lilly_approval, root, attachToRoot, component);
    }

    public static LillyApprovalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LillyApprovalBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is only valid for a view inflated from activity_lilly_approval.
        return (LillyApprovalBinding)bind(component, view, R.layout.activity_lilly_approval);
    }
}
