/*
 * Binds the item_search_aglaia layout and exposes a plain divider-like View and three text views
 * as typed, non-null fields. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * item_search_aglaia, and each bind overload in ViewDataBinding.bind with the same id.
 * DataBindingUtil's default component fills in when none is given. No bindable variables exist, so
 * content is written straight to the fields.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class ItemSearchAglaiaBinding extends ViewDataBinding {

    @NonNull
    public final View searchAglaiaLine;
    @NonNull
    public final TextView tvSearchAglaiaAddress;
    @NonNull
    public final TextView tvSearchAglaiaName;
    @NonNull
    public final TextView tvSearchAglaiaState;

    /**
     * The subclass passes views it already found in the hierarchy, and they are kept in final
     * fields for the binding's lifetime.
     */
    protected ItemSearchAglaiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      View searchAglaiaLine, TextView tvSearchAglaiaAddress,
                                      TextView tvSearchAglaiaName, TextView tvSearchAglaiaState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchAglaiaLine = searchAglaiaLine;
        this.tvSearchAglaiaAddress = tvSearchAglaiaAddress;
        this.tvSearchAglaiaName = tvSearchAglaiaName;
        this.tvSearchAglaiaState = tvSearchAglaiaState;
    }

    @NonNull
    public static ItemSearchAglaiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchAglaiaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null root with attachToRoot false means the returned view has no parent until the
        // caller adds it.
        return ViewDataBinding.<ItemSearchAglaiaBinding>inflateInternal(inflater, R.layout.item_search_aglaia, null, false, component);
    }

    @NonNull
    public static ItemSearchAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the view is added to root. When it is false, root only shapes
        // the layout params.
        return ViewDataBinding.<ItemSearchAglaiaBinding>inflateInternal(inflater, R.layout.item_search_aglaia, root, attachToRoot, component);
    }

    public static ItemSearchAglaiaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchAglaiaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is only valid for a view that came from item_search_aglaia.
        return (ItemSearchAglaiaBinding)bind(component, view, R.layout.item_search_aglaia);
    }
}
