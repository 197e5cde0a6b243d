/*
 * Defines the abstract binding for the activity_eddingpharm_code_list layout, which exposes its
 * loading view and its ListView as final fields. The static factories all end in
 * ViewDataBinding.inflateInternal or bind with that one layout id. The overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent, so both paths produce
 * the same kind of object.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public abstract class EddingpharmCodeListBinding extends ViewDataBinding {
    @NonNull
    public final QCLoadingView loadingView;
    @NonNull
    public final ListView lvCode;

    /**
     * The subclass passes the views it resolved from the layout. _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected EddingpharmCodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        QCLoadingView loadingView, ListView lvCode) {
            super(_bindingComponent, _root, _localFieldCount);
            this.loadingView = loadingView;
            this.lvCode = lvCode;
    }

    @NonNull
    public static EddingpharmCodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on every call, so it must be set before inflation if
        // custom adapters are needed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_eddingpharm_code_list, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static EddingpharmCodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding. The cast holds only because the layout id is fixed here.
        return (EddingpharmCodeListBinding)ViewDataBinding.<EddingpharmCodeListBinding>inflateInternal(inflater, R.layout.activity_eddingpharm_code_list, root, attachToRoot, component);
    }
    @NonNull
    public static EddingpharmCodeListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_eddingpharm_code_list, null, false, component)
     */
    @Deprecated
    @NonNull
    public static EddingpharmCodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the inflated root gets no layout params from a container,
        // and the caller must add it to a parent.
        return (EddingpharmCodeListBinding)ViewDataBinding.<EddingpharmCodeListBinding>inflateInternal(inflater, R.layout.activity_eddingpharm_code_list, null, false, component);
    }
    public static EddingpharmCodeListBinding bind(@NonNull View view) {
        // Use bind when the view tree was already inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static EddingpharmCodeListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_eddingpharm_code_list inflation, or the binding
        // lookup will not produce this type.
        return (EddingpharmCodeListBinding)bind(component, view, R.layout.activity_eddingpharm_code_list);
    }
}
