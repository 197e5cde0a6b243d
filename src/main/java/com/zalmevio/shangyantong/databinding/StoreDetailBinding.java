/*
 * Typed view holder for R.layout.activity_store_detail. It exposes 36 views of the store detail
 * screen as final fields, plus one bindable click listener. The static inflate and bind factories
 * pass the layout id to the data binding library. The library builds a concrete subclass, which
 * hands each view to the protected constructor. Callers then set the listener through the abstract
 * setter, and the subclass stores it and schedules it to be attached to the screen's clickable
 * views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;

/**
 * Abstract because the per-layout wiring is done by a concrete subclass. This class only declares
 * the views, the listener property and the factories that pick the layout.
 */
public abstract class StoreDetailBinding extends ViewDataBinding {
    /**
     * Each view field below is final and non-null. The constructor fills it once from the inflated
     * layout, and it keeps pointing at that view for the life of the binding.
     */
    @NonNull
    public final Button btnStoreDetailBooking;
    @NonNull
    public final LinearLayout btnStoreDetailTakeaway;
    @NonNull
    public final ImageView ivStoreDetailCollecting;
    @NonNull
    public final NetworkImageView ivStoreDetailImage;
    @NonNull
    public final LinearLayout llStoreDetailAddress;
    @NonNull
    public final LinearLayout llStoreDetailAnnouncements;
    @NonNull
    public final LinearLayout llStoreDetailAssessment;
    @NonNull
    public final LinearLayout llStoreDetailAssessmentHint;
    @NonNull
    public final LinearLayout llStoreDetailBasicMessage;
    @NonNull
    public final LinearLayout llStoreDetailBtn;
    @NonNull
    public final TextView llStoreDetailErrorFeedback;
    @NonNull
    public final FrameLayout llStoreDetailImage;
    @NonNull
    public final VerticalLineLayout llStoreDetailShopDocument;
    @NonNull
    public final LinearLayout llStoreDetailTakeaway;
    @NonNull
    public final QCLoadingView loadingViewStoreDetailAll;
    @NonNull
    public final QCLoadingView loadingViewStoreDetailPart;
    @NonNull
    public final RelativeLayout rlStoreDetailBannerBg;
    @NonNull
    public final ImageView storeDetailBackImage;
    @NonNull
    public final ImageView storeDetailPhoneImage;
    @NonNull
    public final RelativeLayout storeDetailTitleLayout;
    @NonNull
    public final QCScrollView svStoreDetail;
    @NonNull
    public final TextView tvStoreDetailAddress;
    @NonNull
    public final TextView tvStoreDetailAssessmentTotalHint;
    @NonNull
    public final TextView tvStoreDetailBoxConsume;
    @NonNull
    public final TextView tvStoreDetailBoxNum;
    @NonNull
    public final TextView tvStoreDetailConsume;
    @NonNull
    public final TextView tvStoreDetailCookStyle;
    @NonNull
    public final TextView tvStoreDetailPark;
    @NonNull
    public final TextView tvStoreDetailServiceConsume;
    @NonNull
    public final TextView tvStoreDetailStoreName;
    @NonNull
    public final TextView tvStoreDetailTakeawayBtnShippingFee;
    @NonNull
    public final TextView tvStoreDetailTakeawayDeliveryExplain;
    @NonNull
    public final TextView tvStoreDetailTakeawayDeliveryTitme;
    @NonNull
    public final TextView tvStoreDetailTitle;
    @NonNull
    public final View vStoreDetailAnnouncementsLine;
    @NonNull
    public final View vStoreDetailTitleBackground;
    /**
     * Marked Bindable so that notifyPropertyChanged on this property reaches observers. It stays
     * null until a listener is set, and getOnClickListener reads it back as stored.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Receives views that the subclass has already found in the tree. _localFieldCount tells the
     * base class how many observable fields to track. Every view is passed by position and many
     * share a type, such as the long run of TextViews. A swapped argument would still compile but
     * would put views in the wrong fields.
     */
    protected StoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnStoreDetailBooking, LinearLayout btnStoreDetailTakeaway, ImageView ivStoreDetailCollecting,
        NetworkImageView ivStoreDetailImage, LinearLayout llStoreDetailAddress,
        LinearLayout llStoreDetailAnnouncements, LinearLayout llStoreDetailAssessment,
        LinearLayout llStoreDetailAssessmentHint, LinearLayout llStoreDetailBasicMessage,
        LinearLayout llStoreDetailBtn, TextView llStoreDetailErrorFeedback, FrameLayout llStoreDetailImage,
        VerticalLineLayout llStoreDetailShopDocument, LinearLayout llStoreDetailTakeaway,
        QCLoadingView loadingViewStoreDetailAll, QCLoadingView loadingViewStoreDetailPart,
        RelativeLayout rlStoreDetailBannerBg, ImageView storeDetailBackImage, ImageView storeDetailPhoneImage,
        RelativeLayout storeDetailTitleLayout, QCScrollView svStoreDetail, TextView tvStoreDetailAddress,
        TextView tvStoreDetailAssessmentTotalHint, TextView tvStoreDetailBoxConsume, TextView tvStoreDetailBoxNum,
        TextView tvStoreDetailConsume, TextView tvStoreDetailCookStyle, TextView tvStoreDetailPark,
        TextView tvStoreDetailServiceConsume, TextView tvStoreDetailStoreName,
        TextView tvStoreDetailTakeawayBtnShippingFee, TextView tvStoreDetailTakeawayDeliveryExplain,
        TextView tvStoreDetailTakeawayDeliveryTitme, TextView tvStoreDetailTitle,
        View vStoreDetailAnnouncementsLine, View vStoreDetailTitleBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStoreDetailBooking = btnStoreDetailBooking;
        this.btnStoreDetailTakeaway = btnStoreDetailTakeaway;
        this.ivStoreDetailCollecting = ivStoreDetailCollecting;
        this.ivStoreDetailImage = ivStoreDetailImage;
        this.llStoreDetailAddress = llStoreDetailAddress;
        this.llStoreDetailAnnouncements = llStoreDetailAnnouncements;
        this.llStoreDetailAssessment = llStoreDetailAssessment;
        this.llStoreDetailAssessmentHint = llStoreDetailAssessmentHint;
        this.llStoreDetailBasicMessage = llStoreDetailBasicMessage;
        this.llStoreDetailBtn = llStoreDetailBtn;
        this.llStoreDetailErrorFeedback = llStoreDetailErrorFeedback;
        this.llStoreDetailImage = llStoreDetailImage;
        this.llStoreDetailShopDocument = llStoreDetailShopDocument;
        this.llStoreDetailTakeaway = llStoreDetailTakeaway;
        this.loadingViewStoreDetailAll = loadingViewStoreDetailAll;
        this.loadingViewStoreDetailPart = loadingViewStoreDetailPart;
        this.rlStoreDetailBannerBg = rlStoreDetailBannerBg;
        this.storeDetailBackImage = storeDetailBackImage;
        this.storeDetailPhoneImage = storeDetailPhoneImage;
        this.storeDetailTitleLayout = storeDetailTitleLayout;
        this.svStoreDetail = svStoreDetail;
        this.tvStoreDetailAddress = tvStoreDetailAddress;
        this.tvStoreDetailAssessmentTotalHint = tvStoreDetailAssessmentTotalHint;
        this.tvStoreDetailBoxConsume = tvStoreDetailBoxConsume;
        this.tvStoreDetailBoxNum = tvStoreDetailBoxNum;
        this.tvStoreDetailConsume = tvStoreDetailConsume;
        this.tvStoreDetailCookStyle = tvStoreDetailCookStyle;
        this.tvStoreDetailPark = tvStoreDetailPark;
        this.tvStoreDetailServiceConsume = tvStoreDetailServiceConsume;
        this.tvStoreDetailStoreName = tvStoreDetailStoreName;
        this.tvStoreDetailTakeawayBtnShippingFee = tvStoreDetailTakeawayBtnShippingFee;
        this.tvStoreDetailTakeawayDeliveryExplain = tvStoreDetailTakeawayDeliveryExplain;
        this.tvStoreDetailTakeawayDeliveryTitme = tvStoreDetailTakeawayDeliveryTitme;
        this.tvStoreDetailTitle = tvStoreDetailTitle;
        this.vStoreDetailAnnouncementsLine = vStoreDetailAnnouncementsLine;
        this.vStoreDetailTitleBackground = vStoreDetailTitleBackground;
    }

    /**
     * The implementation shown stores the listener, marks it dirty and requests a rebind. A null
     * argument is allowed and is passed on to the views in the next binding pass.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Returns the last stored listener, or null if none has been set. It does not read anything
     * back from the views.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Uses the default binding component. root and attachToRoot are passed through unchanged, so
     * attaching follows the usual LayoutInflater rules.
     */
    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every inflate path in this class ends in one of the two inflateInternal calls, and both pin
     * R.layout.activity_store_detail. The cast relies on the library returning the binding created
     * for that same layout.
     */
    @Deprecated
    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (StoreDetailBinding)ViewDataBinding.<StoreDetailBinding>inflateInternal(inflater, R.layout.activity_store_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attaching, so the caller must place the returned root view in
     * a hierarchy itself.
     */
    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the four-argument overload with a null root and attachToRoot set to false.
     */
    @Deprecated
    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (StoreDetailBinding)ViewDataBinding.<StoreDetailBinding>inflateInternal(inflater, R.layout.activity_store_detail, null, false, bindingComponent);
    }
    /**
     * For a view tree already inflated from activity_store_detail, for example one an activity set
     * as its content view.
     */
    public static StoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id passed to the base bind helper tells the library which binding to build for
     * this view.
     */
    @Deprecated
    public static StoreDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (StoreDetailBinding)bind(bindingComponent, view, R.layout.activity_store_detail);
    }
}
