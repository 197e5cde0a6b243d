/*
 * Holds the image and five text views of one row, cast once from a seven-slot array into the base
 * fields, and binds nothing to them. setVariable accepts only id 29, which stores a listener in
 * mOnClickListener and marks nothing dirty. The only bit ever set is the one invalidateAll sets in
 * the constructor, and executeBindings simply clears it.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds one item_special_shops_home row. AglaiaHomeAdapter fills it; onClickListener is
 * declared but bound to no view, so row clicks stay with the list.
 */
public class SpecialShopsHomeItemBindingImpl extends SpecialShopsHomeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6: the image, the title, the check state, the category, the address and the
        // approve state.
        sViewsWithIds.put(R.id.iv_outdoor, 1);
        sViewsWithIds.put(R.id.tv_special_home_item_title, 2);
        sViewsWithIds.put(R.id.tv_check_state, 3);
        sViewsWithIds.put(R.id.tv_restaurant_category, 4);
        sViewsWithIds.put(R.id.tv_restaurant_address, 5);
        sViewsWithIds.put(R.id.tv_approve_state, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SpecialShopsHomeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SpecialShopsHomeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor's parameters, not the slot numbers. After the image
        // (slot 1) come slot 6, the approve state, then 3, 5, 4 and finally 2, the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout sits in slot 0; its layout tag is cleared next.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1L is the sole flag, so a full invalidate cannot mark the listener
                // separately.
                mDirtyFlags = 0x1L;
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
        // Any id other than 29 is rejected and the method returns false.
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
        // Only stores the listener: no flag is set and no rebind requested, so no view receives it
        // in executeBindings.
        this.mOnClickListener = OnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under lock ends the pending state reported by hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
