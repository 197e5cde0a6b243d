/*
 * Typed holder for R.layout.activity_store_list. It exposes 13 views of the store list screen as
 * final fields, plus one bindable click listener. The static inflate and bind factories forward
 * the layout id to the data binding library. The library builds a concrete subclass and fills the
 * fields through the protected constructor, and callers then supply the listener through the
 * abstract setter.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Follows the same pattern as StoreDetailBinding but is tied to activity_store_list, so a view
 * from one layout cannot be bound as the other.
 */
public abstract class StoreListBinding extends ViewDataBinding {
    @NonNull
    public final FilterBar btnScreeningStore;
    @NonNull
    public final Button btnStoreBusinessArea;
    @NonNull
    public final Button btnStoreUnpackLocate;
    @NonNull
    public final RelativeLayout filterBarLayout;
    @NonNull
    public final ImageView ivLocationUpdateIcon;
    @NonNull
    public final ImageView ivStoreLoadingFailed;
    @NonNull
    public final LinearLayout llStoreLocation;
    @NonNull
    public final LinearLayout llStoreLocationFailure;
    @NonNull
    public final LinearLayout llStoreMapFragment;
    @NonNull
    public final QCLoadingView loadingViewStoreInner;
    @NonNull
    public final QCLoadingView loadingViewStoreOutside;
    @NonNull
    public final ListView lvStoreList;
    @NonNull
    public final TextView tvStoreLocationText;
    /**
     * Null until a listener is set. Bindable lets change notifications for this property reach
     * observers.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Views arrive by position in the same order as the fields. Several neighbours share a type,
     * such as the three LinearLayouts and the two QCLoadingViews, so a mismatched order would
     * compile and put views in the wrong fields.
     */
    protected StoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FilterBar btnScreeningStore, Button btnStoreBusinessArea, Button btnStoreUnpackLocate,
        RelativeLayout filterBarLayout, ImageView ivLocationUpdateIcon, ImageView ivStoreLoadingFailed,
        LinearLayout llStoreLocation, LinearLayout llStoreLocationFailure, LinearLayout llStoreMapFragment,
        QCLoadingView loadingViewStoreInner, QCLoadingView loadingViewStoreOutside, ListView lvStoreList,
        TextView tvStoreLocationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnScreeningStore = btnScreeningStore;
        this.btnStoreBusinessArea = btnStoreBusinessArea;
        this.btnStoreUnpackLocate = btnStoreUnpackLocate;
        this.filterBarLayout = filterBarLayout;
        this.ivLocationUpdateIcon = ivLocationUpdateIcon;
        this.ivStoreLoadingFailed = ivStoreLoadingFailed;
        this.llStoreLocation = llStoreLocation;
        this.llStoreLocationFailure = llStoreLocationFailure;
        this.llStoreMapFragment = llStoreMapFragment;
        this.loadingViewStoreInner = loadingViewStoreInner;
        this.loadingViewStoreOutside = loadingViewStoreOutside;
        this.lvStoreList = lvStoreList;
        this.tvStoreLocationText = tvStoreLocationText;
    }

    /**
     * Implemented by the subclass, which decides which views receive the listener and when it is
     * applied.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Forwards to the four-argument overload with the default binding component.
     */
    @NonNull
    public static StoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The two inflateInternal calls are where every inflate path ends. The cast assumes the
     * library returns the binding built for activity_store_list.
     */
    @Deprecated
    @NonNull
    public static StoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (StoreListBinding)ViewDataBinding.<StoreListBinding>inflateInternal(inflater, R.layout.activity_store_list, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and attachToRoot set to false, leaving placement of the root view to
     * the caller.
     */
    @NonNull
    public static StoreListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static StoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (StoreListBinding)ViewDataBinding.<StoreListBinding>inflateInternal(inflater, R.layout.activity_store_list, null, false, bindingComponent);
    }
    /**
     * For a view tree already inflated from activity_store_list. The layout id tells the library
     * which binding to create.
     */
    public static StoreListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoreListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (StoreListBinding)bind(bindingComponent, view, R.layout.activity_store_list);
    }
}
