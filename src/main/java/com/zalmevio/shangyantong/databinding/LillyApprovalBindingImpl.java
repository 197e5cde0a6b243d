/*
 * Implements LillyApprovalBinding by mapping the layout's views into an array and deferring
 * listener updates to a binding pass. A dirty-flag word shared under synchronized(this) records
 * what changed. setOnClickListener sets bit 0, and invalidateAll sets bit 1. executeBindings
 * consumes the flags and attaches the current listener to both tab layouts whenever either bit is
 * set.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class LillyApprovalBindingImpl extends LillyApprovalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0 to 2 are absent
        // because the root and the two tab layouts are found through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_wait_approve, 3);
        sViewsWithIds.put(R.id.v_wait_approve_line, 4);
        sViewsWithIds.put(R.id.tv_approved, 5);
        sViewsWithIds.put(R.id.v_approved_line, 6);
        sViewsWithIds.put(R.id.ll_approval_fragment, 7);
    }
    @NonNull
    private final android.widget.LinearLayout llRoot;
    // bit 0: onClickListener changed, bit 1: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LillyApprovalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array, indexes 0 to 7, which is the highest slot used
        // here plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LillyApprovalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        // The tags that located these views during mapping are cleared once the views are
        // resolved.
        this.llTabApproved.setTag(null);
        this.llTabWaitApprove.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first binding pass applies the listener even while it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags instead of ORing them, because bit 1 alone makes
                // executeBindings apply every binding.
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
        // Id 29 is the only variable this class accepts, and it routes to setOnClickListener. Any
        // other id returns false to tell the caller nothing was set. A non-listener value with id
        // 29 fails the cast.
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
        // The field is written before the dirty bit is set, so a pass that sees the bit also reads
        // the new listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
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
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // then sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Mask 0x3 covers both bits. Right after construction the flags are 0x2, and 0x2 & 0x3 is
        // nonzero, so the listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both tabs share one listener, which must tell them apart by the View it receives.
            this.llTabApproved.setOnClickListener(onClickListener);
            this.llTabWaitApprove.setOnClickListener(onClickListener);
        }
    }
}
