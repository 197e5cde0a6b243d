/*
 * Wraps the store-list screen's views in a binding and sends one click listener to the add-store
 * text. The constructor gets six views through mapBindings, passes five of them to the base class,
 * keeps the root LinearLayout, and queues a first bind. Changing the listener sets bit 0x1 in
 * mDirtyFlags, and a full invalidation sets 0x2. executeBindings takes and clears those bits under
 * the lock, and it attaches the stored listener when either bit is set. No other view's state is
 * touched by the binding.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds fragment_my_store. The click listener goes to the add-store text in the header.
 */
public class MyStoreBindingImpl extends MyStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from these ids; slot 0 is the root and slot 1 is the add-store text,
        // which carries the listener.
        sViewsWithIds.put(R.id.rl_aglaia_home_apply_item, 2);
        sViewsWithIds.put(R.id.tv_special_apply_hint, 3);
        sViewsWithIds.put(R.id.lv_special_shops_home, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MyStoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the slot array, one entry for each of slots 0 to 5; adding a view
        // means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyStoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base class in its parameter order, which is not slot order: the
        // loading view, list, apply row, hint text, then add-store text.
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[5]
            , (com.zalmevio.widget.pulltorefresh.PullToRefreshListView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the views that were found without an id are reset to null once the views are
        // held.
        this.tvSpecialHomeAddAglaia.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the add-store text gets the listener current at that time, or
        // null if none has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment: it drops any pending 0x1 bit, but 0x2 still passes the 0x3
                // mask, so the listener is applied anyway.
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
        // Only id 29 is accepted, and it is routed to setOnClickListener. For any other id the
        // method returns false and stores nothing.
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
            // Example: flags at 0x2 from the constructor become 0x3, and the next executeBindings
            // clears both and attaches the listener once.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 29 before asking for the rebind that will apply the
        // listener.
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
            // The snapshot and reset happen under one lock, so a bit set later is kept for the
            // following rebind and is not wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            // This is the only view that is updated; the list, loading view and apply row are left
            // for the owning screen to drive.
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
