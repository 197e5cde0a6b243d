/*
 * Exposes the views of the activity_takeaway_list layout as typed fields, plus one bindable click
 * listener. ActivityTakeawayListBindingImpl fills these fields and copies the listener onto the
 * address and location views. The static inflate overloads inflate the layout, and the bind
 * overloads wrap a view that is already inflated. All of them pass the same layout id to the data
 * binding library, and the forms without a component use its default component. The listener is
 * written through the abstract setOnClickListener and read back through getOnClickListener.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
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

public abstract class ActivityTakeawayListBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final Button btnSearchAddress;

    @NonNull
    public final Button btnSettingsLocation;

    @NonNull
    public final FilterBar filterBar;

    @NonNull
    public final RelativeLayout filterBarShowLayout;

    @NonNull
    public final ImageView ivLocationErr;

    @NonNull
    public final LinearLayout llAddress;

    @NonNull
    public final LinearLayout llLocationErr;

    /**
     * loadingView and loadingViewInner are both QCLoadingView, so which one a caller uses depends
     * only on the field name.
     */
    @NonNull
    public final QCLoadingView loadingView;

    @NonNull
    public final QCLoadingView loadingViewInner;

    @NonNull
    public final ListView lvTakeaway;

    @NonNull
    public final TextView tvAddress;

    /**
     * Stays null until setOnClickListener runs. The impl applies this single value to
     * btnSearchAddress, btnSettingsLocation, llAddress and llLocationErr.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * Stores views that the subclass has already resolved. Several parameters share a type (two
     * Buttons, two LinearLayouts, two QCLoadingViews), so a change in order would still compile
     * but would fill the wrong fields.
     */
    protected ActivityTakeawayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
         Button btnSearchAddress, Button btnSettingsLocation, FilterBar filterBar, RelativeLayout filterBarShowLayout,
         ImageView ivLocationErr, LinearLayout llAddress, LinearLayout llLocationErr, QCLoadingView loadingView,
         QCLoadingView loadingViewInner, ListView lvTakeaway, TextView tvAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearchAddress = btnSearchAddress;
        this.btnSettingsLocation = btnSettingsLocation;
        this.filterBar = filterBar;
        this.filterBarShowLayout = filterBarShowLayout;
        this.ivLocationErr = ivLocationErr;
        this.llAddress = llAddress;
        this.llLocationErr = llLocationErr;
        this.loadingView = loadingView;
        this.loadingViewInner = loadingViewInner;
        this.lvTakeaway = lvTakeaway;
        this.tvAddress = tvAddress;
    }
    /**
     * The impl stores the value, sets a dirty bit and requests a rebind, so the views only receive
     * the listener on the following binding pass.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityTakeawayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root is not added to root, which still supplies its layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityTakeawayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityTakeawayListBinding)inflateInternal(inflater, R.layout.activity_takeaway_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTakeawayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityTakeawayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent returns the root unattached, with no layout params built from its XML
        // layout attributes.
        return (ActivityTakeawayListBinding)inflateInternal(inflater, R.layout.activity_takeaway_list, null, false, component);
    }
    public static ActivityTakeawayListBinding bind(@NonNull View view) {
        // Expects a view that was inflated from activity_takeaway_list, and uses the default
        // binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTakeawayListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTakeawayListBinding)bind(component, view, R.layout.activity_takeaway_list);
    }
}
