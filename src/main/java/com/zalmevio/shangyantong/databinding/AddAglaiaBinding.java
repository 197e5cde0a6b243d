/*
 * Exposes the views of the activity_add_aglaia layout as typed fields, plus one bindable click
 * listener. The class name differs from the layout's name, but every inflate and bind overload
 * resolves R.layout.activity_add_aglaia through the data binding library. The forms without a
 * component use the library's default component. A subclass supplies setOnClickListener, which
 * stores the listener that getOnClickListener returns and applies it to the views.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.CircleProgressImageView;

public abstract class AddAglaiaBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final Button btnApply;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLoad;

    @NonNull
    public final ImageView ivResult;

    /**
     * Typed as CircleProgressImageView rather than ImageView, as is ivStar, so the members of that
     * widget are available without a cast.
     */
    @NonNull
    public final CircleProgressImageView ivScan;

    @NonNull
    public final CircleProgressImageView ivStar;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final LinearLayout llAddPhoto;

    @NonNull
    public final LinearLayout llResult;

    @NonNull
    public final LinearLayout llScan;

    /**
     * Declared as a LinearLayout, so a cast to RelativeLayout would fail at run time.
     */
    @NonNull
    public final LinearLayout rlBtnApply;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final RelativeLayout rlTitleBar;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stays null until a subclass's setOnClickListener writes it, and getOnClickListener returns
     * whatever is stored.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Stores views that the subclass has already resolved. Many parameters share a type (several
     * ImageViews, LinearLayouts and TextViews, and two each of CircleProgressImageView and
     * RelativeLayout), so a change in order would compile but would fill the wrong fields.
     */
    protected AddAglaiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
         Button btnApply, GridView gridView, ImageView ivBack, ImageView ivLoad, ImageView ivResult,
         CircleProgressImageView ivScan, CircleProgressImageView ivStar, ImageView ivState, LinearLayout llAddPhoto,
         LinearLayout llResult, LinearLayout llScan, LinearLayout rlBtnApply, RelativeLayout rlProgress,
         RelativeLayout rlTitleBar, TextView tvHint, TextView tvResult, TextView tvState, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApply = btnApply;
        this.gridView = gridView;
        this.ivBack = ivBack;
        this.ivLoad = ivLoad;
        this.ivResult = ivResult;
        this.ivScan = ivScan;
        this.ivStar = ivStar;
        this.ivState = ivState;
        this.llAddPhoto = llAddPhoto;
        this.llResult = llResult;
        this.llScan = llScan;
        this.rlBtnApply = rlBtnApply;
        this.rlProgress = rlProgress;
        this.rlTitleBar = rlTitleBar;
        this.tvHint = tvHint;
        this.tvResult = tvResult;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
    }
    /**
     * Implementations must write mOnClickListener, because getOnClickListener reads only that
     * field.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static AddAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root is not added to root, which still supplies its layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AddAglaiaBinding)inflateInternal(inflater, R.layout.activity_add_aglaia, root, attachToRoot, component);
    }
    @NonNull
    public static AddAglaiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddAglaiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent returns the root unattached, with no layout params built from its XML
        // layout attributes.
        return (AddAglaiaBinding)inflateInternal(inflater, R.layout.activity_add_aglaia, null, false, component);
    }
    public static AddAglaiaBinding bind(@NonNull View view) {
        // Expects a view that was inflated from activity_add_aglaia, and uses the default binding
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddAglaiaBinding bind(@NonNull View view, @Nullable Object component) {
        return (AddAglaiaBinding)bind(component, view, R.layout.activity_add_aglaia);
    }
}
