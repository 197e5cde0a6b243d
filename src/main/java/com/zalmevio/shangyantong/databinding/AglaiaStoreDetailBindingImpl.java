/*
 * Concrete binding for the store detail layout. Its one bound value, the click listener, is
 * attached to the assessment hint row and to the phone text. setOnClickListener stores the
 * listener, sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings takes
 * and clears the mask under a lock and reattaches the listener when either bit is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.widget.AglaiaStoreBaseInfoView;
import com.zalmevio.shangyantong.aglaia.widget.AglaiaStoreStatusHintView;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class AglaiaStoreDetailBindingImpl extends AglaiaStoreDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 3 to 9; slot 0 is the root, and slots 1 and 2 are the hint row and the
     * phone text, the two views that receive the listener.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_inof_view, 3);
        sViewsWithIds.put(R.id.ll_store_detail_assessment, 4);
        sViewsWithIds.put(R.id.tv_store_detail_assessment_total_hint, 5);
        sViewsWithIds.put(R.id.status_hint_view, 6);
        sViewsWithIds.put(R.id.ll_btn, 7);
        sViewsWithIds.put(R.id.ll_gaode_info_hint, 8);
        sViewsWithIds.put(R.id.loading_view, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Every bit is set at first and is replaced by 0x2 when the constructor calls invalidateAll;
     * it is read and written only under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public AglaiaStoreDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Clears the tags of the three bound views and links the root to this binding, then schedules
     * the first full pass last, so that every field is set before it runs.
     */
    private AglaiaStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AglaiaStoreBaseInfoView) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (QCLoadingView) bindings[9], (AglaiaStoreStatusHintView) bindings[6], (TextView) bindings[2], (TextView) bindings[5]);
        this.llStoreDetailAssessmentHint.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the listener's id is accepted; any other id returns false and leaves the state
     * untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks the listener dirty even when the same listener is set again, then notifies with the id
     * that setVariable accepts.
     */
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after invalidateAll the mask is 0x2, and 0x2 & 0x3 is non-zero, so both views get
     * the current listener; if it is null, their click listeners are removed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask together means a setter call during this pass leaves its
        // bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.llStoreDetailAssessmentHint.setOnClickListener(onClickListener);
            this.tvPhone.setOnClickListener(onClickListener);
        }
    }
}
