/*
 * Concrete binding for activity_add_order: it connects one click listener to four views and keeps
 * the included hotelBox binding in step with this one. The constructor maps a 17-slot array in
 * which slot 6 holds the included binding, declares one observed field, clears marker tags and
 * calls invalidateAll. Dirty bits are 0x1 for a hotelBox change, 0x2 for the listener and 0x4 for
 * full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also act on hotelBox, so the included layout is invalidated, checked, given the owner and
 * rebound together with the parent. mDirtyFlags is guarded by synchronizing on this.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class AddOrderBindingImpl extends AddOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots. The view in slot 4 contains an include of order_box_layout whose binding is
        // stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(4, 
            new String[] {"order_box_layout"},
            new int[] {6},
            new int[] {R.layout.order_box_layout});
        // Slots 7 to 16 are found by view id. Slots 0 to 5 are the root and the tagged views, with
        // the include in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_prompt, 7);
        sViewsWithIds.put(R.id.tv_prompt, 8);
        sViewsWithIds.put(R.id.ll_company_configuration, 9);
        sViewsWithIds.put(R.id.ll_standard_configuration, 10);
        sViewsWithIds.put(R.id.item_view_people_number, 11);
        sViewsWithIds.put(R.id.money_item_view, 12);
        sViewsWithIds.put(R.id.tv_optional_hint, 13);
        sViewsWithIds.put(R.id.other_title_text, 14);
        sViewsWithIds.put(R.id.et_other_need, 15);
        sViewsWithIds.put(R.id.loading_view, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AddOrderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 equals the highest slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AddOrderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed field count for hotelBox, which appears as localFieldId 0 in
        // onFieldChange. Slot 6 holds a binding object, not a view.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.zalmevio.shangyantong.widget.ClearEditText) bindings[15]
            , (com.zalmevio.shangyantong.widget.HorizontalItemView) bindings[1]
            , (com.zalmevio.shangyantong.widget.HorizontalItemView) bindings[2]
            , (com.zalmevio.shangyantong.databinding.OrderBoxLayoutBinding) bindings[6]
            , (com.zalmevio.shangyantong.widget.HorizontalItemView) bindings[3]
            , (com.zalmevio.shangyantong.widget.HorizontalItemView) bindings[11]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[9]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[10]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[16]
            , (com.zalmevio.shangyantong.widget.HorizontalItemView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        this.addOrderSubmit.setTag(null);
        this.hivConsumType.setTag(null);
        this.hivHospital.setTag(null);
        this.itemViewDinnertime.setTag(null);
        this.llOptional.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass applies the listener and binds the included
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full bit 0x4. The child is invalidated too, because its own
                // bindings are tracked separately.
                mDirtyFlags = 0x4L;
        }
        hotelBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child keeps its own dirty bits, so the parent also reports pending work while only
        // the included layout needs binding.
        if (hotelBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 29 is the listener property. Other ids return false.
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
            // The listener bit 0x2 is set under the lock, then property 29 is notified and a
            // rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both layouts follow one lifecycle.
        hotelBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is hotelBox. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHotelBox((com.zalmevio.shangyantong.databinding.OrderBoxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHotelBox(com.zalmevio.shangyantong.databinding.OrderBoxLayoutBinding HotelBox, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which makes the caller request a rebind.
        // Other field ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            android.view.View.OnClickListener onClickListenerJavaLangObjectNull = mOnClickListener;

        // The mask 0x6 combines the listener bit 0x2 and the full bit 0x4. With dirty 0x1 from a
        // hotelBox change, 0x1 & 0x6 = 0, so listeners are not reapplied. With 0x2, they are set
        // on all four views.
        if ((dirtyFlags & 0x6L) != 0) {
                this.addOrderSubmit.setOnClickListener(onClickListenerJavaLangObjectNull);
                this.hivConsumType.setOnClickListener(onClickListenerJavaLangObjectNull);
                this.hivHospital.setOnClickListener(onClickListenerJavaLangObjectNull);
                this.itemViewDinnertime.setOnClickListener(onClickListenerJavaLangObjectNull);
        }
        // Runs the included binding's pending work after the parent's, whatever the parent's dirty
        // bits were.
        executeBindingsOn(hotelBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hotelBox
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
