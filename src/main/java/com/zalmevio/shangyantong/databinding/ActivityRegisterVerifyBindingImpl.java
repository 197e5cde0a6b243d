/*
 * Implements the register-verify binding. The constructor maps the inflated tree into a seven-slot
 * array, hands slots 2 to 6 to the parent's fields, and keeps the root ScrollView (slot 0) and a
 * Button (slot 1) itself. A dirty-bit mask, guarded by synchronized(this), records what needs
 * applying. setOnClickListener and invalidateAll set bits and request a rebind, and
 * executeBindings later reads and clears the mask, then copies the listener onto the button.
 */
package com.zalmevio.shangyantong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ActivityRegisterVerifyBindingImpl extends ActivityRegisterVerifyBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
        // mapBindings fills them from the views' binding tags rather than from this table.
        sViewsWithIds.put(R.id.tv_register_one_verify_base_hint, 2);
        sViewsWithIds.put(R.id.register_one_verify_code_layout, 3);
        sViewsWithIds.put(R.id.ll_register_password, 4);
        sViewsWithIds.put(R.id.et_register_password, 5);
        sViewsWithIds.put(R.id.et_register_repassword, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public ActivityRegisterVerifyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 7 covers indices 0 to 6, one more than the largest index stored in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterVerifyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.ClearEditText) bindings[5]
            , (com.zalmevio.shangyantong.widget.ClearEditText) bindings[6]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the binding tag once the view has been captured, so the tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first executeBindings applies the listener even if
        // setOnClickListener was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also drops the all-ones starting value; 0x2 still
                // passes the 0x3 test in executeBindings.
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
            // 29 is the same id that setOnClickListener passes to notifyPropertyChanged. Any other
            // id returns false and changes nothing.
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
            // Sets bit 0x1 so the next pass re-applies the listener. notifyPropertyChanged(29)
            // then informs observers of the bindable property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the mask under the lock. A setter that runs during this pass sets a
            // fresh bit and triggers another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // For example, after only setOnClickListener the mask is 0x1, and 0x1 & 0x3 = 0x1, so the
        // button gets the listener. A null listener is applied too, which clears any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
