/*
 * Holds typed references to the views of the fragment_new_my_store layout, together with one
 * bindable click listener. The layout's views are three RelativeLayouts, four TextViews, two plain
 * Views and a FrameLayout container. Instances come either from the static inflate methods, which
 * build the layout, or from bind, which wraps a view tree that is already inflated. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * The view fields are final and set once in the constructor, so only the listener can change after
 * construction, through the abstract setter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class NewMyStoreBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout flMyApply;
    @NonNull
    public final RelativeLayout flMyFollow;
    @NonNull
    public final FrameLayout fragmentContent;
    @NonNull
    public final RelativeLayout rlAglaiaHomeApplyItem;
    @NonNull
    public final TextView tvMyApply;
    @NonNull
    public final TextView tvMyFollow;
    @NonNull
    public final TextView tvSpecialApplyHint;
    @NonNull
    public final TextView tvSpecialHomeAddAglaia;
    @NonNull
    public final View vMyApplyLine;
    @NonNull
    public final View vMyFollowLine;
    /**
     * Backing field for the listener; getOnClickListener reads it directly, and a concrete
     * subclass's setOnClickListener is where it gets written.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * The view arguments must be the matching views found in the inflated layout; _localFieldCount
     * is passed straight to ViewDataBinding, which uses it to size its observable-field tracking.
     */
    protected NewMyStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout flMyApply, RelativeLayout flMyFollow, FrameLayout fragmentContent,
        RelativeLayout rlAglaiaHomeApplyItem, TextView tvMyApply, TextView tvMyFollow,
        TextView tvSpecialApplyHint, TextView tvSpecialHomeAddAglaia, View vMyApplyLine,
        View vMyFollowLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flMyApply = flMyApply;
        this.flMyFollow = flMyFollow;
        this.fragmentContent = fragmentContent;
        this.rlAglaiaHomeApplyItem = rlAglaiaHomeApplyItem;
        this.tvMyApply = tvMyApply;
        this.tvMyFollow = tvMyFollow;
        this.tvSpecialApplyHint = tvSpecialApplyHint;
        this.tvSpecialHomeAddAglaia = tvSpecialHomeAddAglaia;
        this.vMyApplyLine = vMyApplyLine;
        this.vMyFollowLine = vMyFollowLine;
    }

    /**
     * Abstract because storing the listener must also schedule a rebind, which is handled by the
     * concrete binding class.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static NewMyStoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewMyStoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here, so a change of layout resource only has to be made in this
        // call and in the one below.
        return ViewDataBinding.<NewMyStoreBinding>inflateInternal(inflater, R.layout.fragment_new_my_store, root, attachToRoot, component);
    }

    @NonNull
    public static NewMyStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewMyStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewMyStoreBinding>inflateInternal(inflater, R.layout.fragment_new_my_store, null, false, component);
    }

    public static NewMyStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewMyStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from fragment_new_my_store; a view from
        // another layout gives a binding of another type.
        return (NewMyStoreBinding)bind(component, view, R.layout.fragment_new_my_store);
    }
}
