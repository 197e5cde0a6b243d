/*
 * Binds the item_pay_channel layout and gives typed access to a network image icon, a selection
 * image and two text views. The factories without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads call ViewDataBinding.inflateInternal
 * or bind with item_pay_channel. No bindable variable or listener is declared, so callers set view
 * content directly through the fields.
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
import com.zalmevio.shangyantong.widget.NetworkImageView;

public abstract class ItemPayChannelBinding extends ViewDataBinding {

    @NonNull
    public final NetworkImageView ivIcon;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;

    /**
     * The concrete subclass resolves the views before this runs, and each is stored in a final
     * field, one per matching view in the layout.
     */
    protected ItemPayChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    NetworkImageView ivIcon, ImageView ivSelected, TextView tvDescription,
                                    TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivSelected = ivSelected;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayChannelBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // With no parent, the root view comes back detached and without layout params from a
        // parent. Use the overload that takes a root when those params matter.
        return ViewDataBinding.<ItemPayChannelBinding>inflateInternal(inflater, R.layout.item_pay_channel, null, false, component);
    }

    @NonNull
    public static ItemPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // A root with attachToRoot true adds the inflated view to that parent. With false, the
        // parent only supplies layout params.
        return ViewDataBinding.<ItemPayChannelBinding>inflateInternal(inflater, R.layout.item_pay_channel, root, attachToRoot, component);
    }

    public static ItemPayChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPayChannelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_pay_channel.
        return (ItemPayChannelBinding)bind(component, view, R.layout.item_pay_channel);
    }
}
