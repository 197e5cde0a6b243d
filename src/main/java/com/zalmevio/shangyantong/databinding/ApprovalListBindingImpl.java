/*
 * Concrete binding for the approval list layout. The constructor maps the inflated view tree into
 * a slot array, hands the slots to the abstract parent, then marks itself dirty so that a first
 * bind is scheduled. setOnClickListener stores the listener, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the bits and puts the listener on the three text
 * views. mDirtyFlags is shared by these methods and is only touched inside synchronized(this).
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
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class ApprovalListBindingImpl extends ApprovalListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get slots 4 to 6. With root slot 0 and the text
        // views in 1 to 3, that makes the 7 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.ll_approval, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ApprovalListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ApprovalListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PullToRefreshListView) bindings[4]
            , (LinearLayout) bindings[5]
            , (QCLoadingView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvApprovedAgree.setTag(null);
        this.tvApprovedReject.setTag(null);
        this.tvChooseAll.setTag(null);
        setRootTag(root);
        // Queues a first pass even if no listener is ever set, so the text views start with a null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because the 0x3 mask in executeBindings covers both
                // bits.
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
        // Id 29 is the same id notifyPropertyChanged sends for the listener. Any other id returns
        // false to report that the variable was not taken.
        if (29 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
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
        // Copying and clearing under the lock means a setter racing with this pass sets a fresh
        // bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = mOnClickListener;

        // Example: after only setOnClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // all three views get the listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvApprovedAgree.setOnClickListener(onClickListener);
            this.tvApprovedReject.setOnClickListener(onClickListener);
            this.tvChooseAll.setOnClickListener(onClickListener);
        }
    }
    /**
     * Starts with every bit set, until invalidateAll in the constructor replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
