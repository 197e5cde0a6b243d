/*
 * Concrete binding for the store detail layout. Its public constructor gathers all 37 views in one
 * tree walk, gives 36 of them to the parent fields and keeps the root RelativeLayout itself. The
 * click listener is its only variable. Setting it raises a bit in mDirtyFlags and requests a
 * rebind, and executeBindings later clears the flags and attaches that listener to eleven views.
 * The flags are read and written under the instance lock, so the setter may run while a pass is
 * pending.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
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
 * Tracks no observable fields. Views change only through setOnClickListener or invalidateAll.
 */
public class StoreDetailBindingImpl extends StoreDetailBinding  {

    /**
     * Null because this layout includes no other layouts through the binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 to 36 of the bindings array. Slots 0 to 11 are found by their
     * binding tags instead, which is why exactly those twelve views get setTag(null) in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor. For example, slot 13
        // is cast to NetworkImageView and assigned to ivStoreDetailImage.
        sViewsWithIds.put(R.id.sv_store_detail, 12);
        sViewsWithIds.put(R.id.iv_store_detail_image, 13);
        sViewsWithIds.put(R.id.tv_store_detail_store_name, 14);
        sViewsWithIds.put(R.id.tv_store_detail_cook_style, 15);
        sViewsWithIds.put(R.id.tv_store_detail_consume, 16);
        sViewsWithIds.put(R.id.tv_store_detail_address, 17);
        sViewsWithIds.put(R.id.v_store_detail_announcements_line, 18);
        sViewsWithIds.put(R.id.ll_store_detail_announcements, 19);
        sViewsWithIds.put(R.id.ll_store_detail_takeaway, 20);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_delivery_titme, 21);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_delivery_explain, 22);
        sViewsWithIds.put(R.id.ll_store_detail_basic_message, 23);
        sViewsWithIds.put(R.id.tv_store_detail_box_num, 24);
        sViewsWithIds.put(R.id.tv_store_detail_service_consume, 25);
        sViewsWithIds.put(R.id.tv_store_detail_box_consume, 26);
        sViewsWithIds.put(R.id.tv_store_detail_park, 27);
        sViewsWithIds.put(R.id.ll_store_detail_assessment, 28);
        sViewsWithIds.put(R.id.tv_store_detail_assessment_total_hint, 29);
        sViewsWithIds.put(R.id.loading_view_store_detail_part, 30);
        sViewsWithIds.put(R.id.ll_store_detail_btn, 31);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_btn_shipping_fee, 32);
        sViewsWithIds.put(R.id.store_detail_title_layout, 33);
        sViewsWithIds.put(R.id.v_store_detail_title_background, 34);
        sViewsWithIds.put(R.id.tv_store_detail_title, 35);
        sViewsWithIds.put(R.id.loading_view_store_detail_all, 36);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Walks root once with mapBindings into an array of 37 slots, the highest slot used being 36,
     * then delegates to the private constructor.
     */
    public StoreDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private StoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (com.zalmevio.shangyantong.widget.NetworkImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[36]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[30]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[33]
            , (com.zalmevio.shangyantong.widget.QCScrollView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[34]
            );
        // Clears the tags that mapBindings used to locate slots 0 to 11, so these views no longer
        // carry layout markers once they are bound.
        this.btnStoreDetailBooking.setTag(null);
        this.btnStoreDetailTakeaway.setTag(null);
        this.ivStoreDetailCollecting.setTag(null);
        this.llStoreDetailAddress.setTag(null);
        this.llStoreDetailAssessmentHint.setTag(null);
        this.llStoreDetailErrorFeedback.setTag(null);
        this.llStoreDetailImage.setTag(null);
        this.llStoreDetailShopDocument.setTag(null);
        // The root is slot 0 and has no parent field, so it is kept here and only has its tag
        // cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlStoreDetailBannerBg.setTag(null);
        this.storeDetailBackImage.setTag(null);
        this.storeDetailPhoneImage.setTag(null);
        // Stores this binding on the root view so that a later lookup or bind on the same view
        // finds it.
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x2 before construction ends. The first
        // pass then attaches the current listener, still null here, to every clickable view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh. It is separate from the listener bit 0x1, but both
                // fall inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock. The base class schedules the pass rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the refresh bit left by the constructor until
            // the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set the listener by variable id. Only id 29 is accepted; any other id
     * returns false and changes nothing. A value that is not an OnClickListener fails the cast
     * with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before raising bit 0x1, so any pass that sees the bit also sees the new
     * listener. notifyPropertyChanged uses the same id 29 that setVariable accepts.
     */
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * No observables are registered, so nothing can arrive here to mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step. A setter call during the pass sets a
        // fresh bit and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that all eleven views get the same listener even if the field changes
        // midway through the pass.
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Either bit triggers the update. After construction dirtyFlags is 0x2, and 0x2 & 0x3 =
        // 0x2, which is not zero. After setOnClickListener it holds 0x1. A pass with neither bit
        // set leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.btnStoreDetailBooking.setOnClickListener(onClickListener);
                    this.btnStoreDetailTakeaway.setOnClickListener(onClickListener);
                    this.ivStoreDetailCollecting.setOnClickListener(onClickListener);
                    this.llStoreDetailAddress.setOnClickListener(onClickListener);
                    this.llStoreDetailAssessmentHint.setOnClickListener(onClickListener);
                    this.llStoreDetailErrorFeedback.setOnClickListener(onClickListener);
                    this.llStoreDetailImage.setOnClickListener(onClickListener);
                    this.llStoreDetailShopDocument.setOnClickListener(onClickListener);
                    this.rlStoreDetailBannerBg.setOnClickListener(onClickListener);
                    this.storeDetailBackImage.setOnClickListener(onClickListener);
                    this.storeDetailPhoneImage.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
