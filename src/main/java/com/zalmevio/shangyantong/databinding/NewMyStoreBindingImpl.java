/*
 * Binds the two-tab store screen, sending one click listener to three views: the two tab
 * containers and the add-store text. mapBindings fills eleven slots, and ten of them go to the
 * base class as typed fields. The root is kept here, and a first bind is queued. A listener change
 * sets bit 0x1 of mDirtyFlags, and invalidateAll sets 0x2. executeBindings snapshots and clears
 * the bits under the lock, then gives the same listener object to all three views if either bit
 * was set. The listener must therefore tell the clicked view apart itself, for example by its id.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds fragment_new_my_store. The click listener goes to the two tabs and to the add-store
 * text.
 */
public class NewMyStoreBindingImpl extends NewMyStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 10 are found by these ids. Slots 1 to 3, the add-store text and the two tab
        // containers, are found without an id entry, and slot 0 is the root.
        sViewsWithIds.put(R.id.rl_aglaia_home_apply_item, 4);
        sViewsWithIds.put(R.id.tv_special_apply_hint, 5);
        sViewsWithIds.put(R.id.tv_my_follow, 6);
        sViewsWithIds.put(R.id.v_my_follow_line, 7);
        sViewsWithIds.put(R.id.tv_my_apply, 8);
        sViewsWithIds.put(R.id.v_my_apply_line, 9);
        sViewsWithIds.put(R.id.fragment_content, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewMyStoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the slot array covering slots 0 to 10; it must match the highest
        // slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewMyStoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, not slot order: for example slot
        // 3 comes first and slot 2 second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            );
        // Tags on the three listener targets and on the root are reset to null after they are
        // taken from the array.
        this.flMyApply.setTag(null);
        this.flMyFollow.setTag(null);
        this.tvSpecialHomeAddAglaia.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first bind so that all three views receive the current listener, even when it
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than OR-ing them in; the 0x2 bit is enough to make
                // executeBindings apply the listener.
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
        // Id 29 is the only variable. Other ids return false without any change, and a wrong value
        // type under 29 throws ClassCastException on the cast.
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
            // Example: starting from 0x0 this gives 0x1, and hasPendingBindings then returns true
            // until executeBindings clears it.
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
            // Reading and clearing happen together in one locked block, so a change that arrives
            // after this point raises its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Either the listener bit or the invalidate bit passes the 0x3 mask, and then all three
        // views are set together, never just one of them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flMyApply.setOnClickListener(onClickListener);
            this.flMyFollow.setOnClickListener(onClickListener);
            this.tvSpecialHomeAddAglaia.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
