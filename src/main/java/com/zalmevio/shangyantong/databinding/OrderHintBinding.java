/*
 * Declares the bindable surface of the item_order_hint layout: a title string, a content string
 * and a final ImageView. Getters return the stored fields, and the abstract setters are left to a
 * concrete subclass that also refreshes the views. The static inflate methods create the layout,
 * while bind wraps a view that already exists. All of them default the component to
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;

public abstract class OrderHintBinding extends ViewDataBinding {
    /**
     * Stays null until setTitle runs; the getter returns it unchanged.
     */
    @Bindable
    protected String mTitle;
    @NonNull
    public final ImageView ivDot;
    @Bindable
    protected String mContent;

    /**
     * ivDot is the only view exposed; the text views remain private to the subclass.
     */
    protected OrderHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDot = ivDot;
    }

    /**
     * Implementations must flag the title as dirty so the next binding pass refreshes its view.
     */
    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Same contract as setTitle, for the content text.
     */
    public abstract void setContent(@Nullable String Content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    @NonNull
    public static OrderHintBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderHintBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_order_hint, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<OrderHintBinding>inflateInternal(inflater, R.layout.item_order_hint, root, attachToRoot, component);
    }

    @NonNull
    public static OrderHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderHintBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Returns a detached tree, so the caller must attach the root view.
        return ViewDataBinding.<OrderHintBinding>inflateInternal(inflater, R.layout.item_order_hint, null, false, component);
    }

    public static OrderHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderHintBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_order_hint.
        return (OrderHintBinding)bind(component, view, R.layout.item_order_hint);
    }
}
