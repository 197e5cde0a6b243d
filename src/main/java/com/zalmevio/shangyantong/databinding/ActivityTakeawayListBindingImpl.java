/*
 * Implements the takeaway-list binding. The constructor maps the inflated tree into twelve slots,
 * hands eleven of them to the parent's fields, and keeps the root FrameLayout. A dirty-bit mask,
 * guarded by synchronized(this), tracks pending work. setOnClickListener and invalidateAll set
 * bits and request a rebind. executeBindings then reads and clears the mask and, when either bit
 * is set, gives the same listener to both buttons and both address and location layouts.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ActivityTakeawayListBindingImpl extends ActivityTakeawayListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 5 to 11. Slots 0 to 4 are left out because mapBindings fills them from
        // binding tags: the root plus the four views that executeBindings gives a listener.
        sViewsWithIds.put(R.id.tv_address, 5);
        sViewsWithIds.put(R.id.lv_takeaway, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.iv_location_err, 8);
        sViewsWithIds.put(R.id.filter_bar_show_layout, 9);
        sViewsWithIds.put(R.id.filter_bar, 10);
        sViewsWithIds.put(R.id.loading_view_inner, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityTakeawayListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 covers slot indices 0 to 11, one more than the largest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTakeawayListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, filterBar comes from slot 10 and is passed before filterBarShowLayout from slot
        // 9.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.zalmevio.shangyantong.widget.FilterBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[7]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[11]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the four tagged child views after capture; the root's tag is
        // cleared below.
        this.btnSearchAddress.setTag(null);
        this.btnSettingsLocation.setTag(null);
        this.llAddress.setTag(null);
        this.llLocationErr.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies the listener, null included, before any setter
        // has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones starting value with just 0x2, which is still
                // enough to pass the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 29, the id that setOnClickListener announces, is accepted. Any other id
            // returns false and leaves the binding unchanged.
            if (29 == variableId) {
                setOnClickListener((android.view.View.OnClickListener) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x1 records the listener change. Together with requestRebind, it makes the next
            // executeBindings re-apply the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observable fields are registered
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock, so a setter that runs mid-pass sets a new
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // For example, a mask of 0x2 after invalidateAll gives 0x2 & 0x3 = 0x2, so all four views
        // get onClickListener. If it is null, their listeners are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSearchAddress.setOnClickListener(onClickListener);
            this.btnSettingsLocation.setOnClickListener(onClickListener);
            this.llAddress.setOnClickListener(onClickListener);
            this.llLocationErr.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
