/*
 * Wraps the three text views of the dialog_photo_entrance layout together with a bindable click
 * listener, and offers static factories that inflate that layout or bind to a view already built
 * from it. Overloads lacking a component argument pass DataBindingUtil's default component to the
 * ones that take it, which give the layout id to ViewDataBinding. A subclass supplies the views
 * and implements the listener setter whose stored value the getter returns.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

public abstract class PhotoEntranceBinding extends android.databinding.ViewDataBinding {

    /**
     * Returned by getOnClickListener; the abstract setter below is where a subclass assigns it.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Stores the three text views passed in by the subclass in the final fields; the first three
     * arguments go to ViewDataBinding unchanged.
     */
    protected PhotoEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAlbums, TextView tvCancel, TextView tvPhotograph) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlbums = tvAlbums;
        this.tvCancel = tvCancel;
        this.tvPhotograph = tvPhotograph;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public final TextView tvAlbums;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvPhotograph;
    @NonNull
    public static PhotoEntranceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoEntranceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((PhotoEntranceBinding)android.databinding.ViewDataBinding.<PhotoEntranceBinding>inflateInternal(inflater, R.layout.dialog_photo_entrance, root, attachToRoot, component));
    }
    @NonNull
    public static PhotoEntranceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotoEntranceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((PhotoEntranceBinding)android.databinding.ViewDataBinding.<PhotoEntranceBinding>inflateInternal(inflater, R.layout.dialog_photo_entrance, null, false, component));
    }
    /**
     * The view must come from dialog_photo_entrance, the layout id handed to the binder below.
     */
    public static PhotoEntranceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoEntranceBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PhotoEntranceBinding)bind(component, view, R.layout.dialog_photo_entrance);
    }
}
