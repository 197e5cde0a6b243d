/*
 * Binds the order-box section's views and gives typed access to its switch, check box and three
 * rows. The constructor fills six slots, passes five to the base class, keeps the root, and queues
 * a bind. setVariable accepts a click listener under id 29 and stores it in the inherited field,
 * but no flag or view is touched. mDirtyFlags has the single bit 0x1, which invalidateAll sets and
 * executeBindings clears without updating any view.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds order_box_layout, included in activity_add_order as hotelBox. onClickListener is
 * declared but bound to no view, and AddOrderBindingImpl never passes one down.
 */
public class OrderBoxLayoutBindingImpl extends OrderBoxLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are found by these ids, and slot 0 is the root.
        sViewsWithIds.put(R.id.ll_box_check_box, 1);
        sViewsWithIds.put(R.id.check_box_box, 2);
        sViewsWithIds.put(R.id.ll_box_hint, 3);
        sViewsWithIds.put(R.id.check_box_box_hint, 4);
        sViewsWithIds.put(R.id.ll_no_box_hint, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OrderBoxLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the slot array for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderBoxLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the switch, check box and three LinearLayouts in its own
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a bind, which here only clears the single flag bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so setting it marks the whole binding pending.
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
        // Id 29 is routed to setOnClickListener and makes the method return true; any other id
        // returns false. A value under 29 that is not a View.OnClickListener fails the cast.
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
        // Only the field is written: there is no flag bit, no notifyPropertyChanged and no
        // requestRebind, and executeBindings never reads the field.
        this.mOnClickListener = OnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 given to the base class means no fields are observed, so there is never a change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and zeroed under the lock; after this, hasPendingBindings
            // returns false.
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
