/*
 * Declares the typed handle for the store base-info layout. Public final fields expose its views,
 * protected @Bindable fields hold the values shown in them, and abstract setters let a subclass
 * push new values into those views. Callers get an instance through the static inflate or bind
 * methods, which pass the layout resource to ViewDataBinding and cast the result. The getters then
 * read back whatever the last setter call stored.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.RatingStarView;

/**
 * Abstract so that a subclass supplies the setter bodies that record the change and schedule a
 * rebind; this class only keeps the views and the current values.
 */
public abstract class AglaiaStoreBaseInfoBinding extends ViewDataBinding {

    /**
     * Every view reference is assigned once in the constructor and marked non-null, so callers can
     * use these fields without checks once inflate or bind has returned.
     */
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final LinearLayout llAgentPayingHours;
    @NonNull
    public final LinearLayout llCallPhone;
    @NonNull
    public final LinearLayout llImage;
    @NonNull
    public final RatingStarView rsvGrade;
    @NonNull
    public final ImageView storeImage1;
    @NonNull
    public final ImageView storeImage2;
    @NonNull
    public final ImageView storeImage3;
    @NonNull
    public final TextView tvAglaiaSign;
    @NonNull
    public final TextView tvStoreCategory;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final View vAgentPayingHoursLine;
    /**
     * These fields start as null and are written only by the subclass setters; each getter below
     * returns its field unchanged, so it reports null until the matching setter has been called.
     */
    @Bindable
    protected String mAgentPayingHours;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected Float mRating;
    @Bindable
    protected String mStoreAddress;
    @Bindable
    protected String mStoreCategory;
    @Bindable
    protected String mStoreDistrict;
    @Bindable
    protected String mStoreName;
    @Bindable
    protected String mStorePrice;

    /**
     * Views arrive in a fixed parameter order and are stored in that order, so a subclass that
     * passes them out of order would wire fields to the wrong views; the local field count goes to
     * ViewDataBinding unchanged.
     */
    protected AglaiaStoreBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, ImageView ivPhone, LinearLayout llAddress, LinearLayout llAgentPayingHours, LinearLayout llCallPhone, LinearLayout llImage, RatingStarView rsvGrade, ImageView storeImage1, ImageView storeImage2, ImageView storeImage3, TextView tvAglaiaSign, TextView tvStoreCategory, TextView tvStoreName, View vAgentPayingHoursLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivPhone = ivPhone;
        this.llAddress = llAddress;
        this.llAgentPayingHours = llAgentPayingHours;
        this.llCallPhone = llCallPhone;
        this.llImage = llImage;
        this.rsvGrade = rsvGrade;
        this.storeImage1 = storeImage1;
        this.storeImage2 = storeImage2;
        this.storeImage3 = storeImage3;
        this.tvAglaiaSign = tvAglaiaSign;
        this.tvStoreCategory = tvStoreCategory;
        this.tvStoreName = tvStoreName;
        this.vAgentPayingHoursLine = vAgentPayingHoursLine;
    }

    /**
     * Every setter accepts null; how a null value is shown in its view is up to the implementing
     * class.
     */
    public abstract void setAgentPayingHours(@Nullable String AgentPayingHours);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    public abstract void setRating(@Nullable Float Rating);

    public abstract void setStoreAddress(@Nullable String StoreAddress);

    public abstract void setStoreCategory(@Nullable String StoreCategory);

    public abstract void setStoreDistrict(@Nullable String StoreDistrict);

    public abstract void setStoreName(@Nullable String StoreName);

    public abstract void setStorePrice(@Nullable String StorePrice);

    @Nullable
    public String getStoreName() {
        return mStoreName;
    }

    @Nullable
    public String getStoreCategory() {
        return mStoreCategory;
    }

    @Nullable
    public String getStorePrice() {
        return mStorePrice;
    }

    @Nullable
    public String getStoreDistrict() {
        return mStoreDistrict;
    }

    @Nullable
    public String getStoreAddress() {
        return mStoreAddress;
    }

    @Nullable
    public String getAgentPayingHours() {
        return mAgentPayingHours;
    }

    @Nullable
    public Float getRating() {
        return mRating;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Uses the default binding component; with attachToRoot true the new view is added to root,
     * with false root only supplies layout parameters.
     */
    @NonNull
    public static AglaiaStoreBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets the caller pass its own binding component; the cast holds only
     * if the layout resource is bound to this type.
     */
    @Deprecated
    @NonNull
    public static AglaiaStoreBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AglaiaStoreBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_aglaia_store_base_info, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned binding's root view stays detached until the
     * caller adds it somewhere.
     */
    @NonNull
    public static AglaiaStoreBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AglaiaStoreBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AglaiaStoreBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_aglaia_store_base_info, null, false, component);
    }

    /**
     * Wraps a view of this layout that is already inflated instead of creating a new one, using
     * the default component.
     */
    public static AglaiaStoreBaseInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AglaiaStoreBaseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (AglaiaStoreBaseInfoBinding) bind(component, view, R.layout.layout_aglaia_store_base_info);
    }
}
