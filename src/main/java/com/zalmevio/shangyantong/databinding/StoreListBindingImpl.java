/*
 * Binds the store list screen's layout to a single click listener. It resolves the inflated views
 * into a 14-slot array, hands most of them to the parent binding, and gives the same listener to
 * four of them. Setting the listener or calling invalidateAll raises a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later copies and clears those bits under the instance lock and
 * touches the views only when a relevant bit is set. No observable fields are tracked, so
 * onFieldChange never marks anything dirty.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class StoreListBindingImpl extends StoreListBinding  {

    /**
     * No included sub-layouts are registered for mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 4 are not listed here, and
        // those are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_store_map_fragment, 5);
        sViewsWithIds.put(R.id.lv_store_list, 6);
        sViewsWithIds.put(R.id.loading_view_store_inner, 7);
        sViewsWithIds.put(R.id.iv_store_loading_failed, 8);
        sViewsWithIds.put(R.id.filter_bar_layout, 9);
        sViewsWithIds.put(R.id.btn_screening_store, 10);
        sViewsWithIds.put(R.id.ll_store_location, 11);
        sViewsWithIds.put(R.id.tv_store_location_text, 12);
        sViewsWithIds.put(R.id.loading_view_store_outside, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public StoreListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves all 14 slots (0 to 13) in one pass, so the private constructor can read every
        // view from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parent constructor's parameter order, so slot numbers jump around:
     * bindings[10] is the FilterBar and bindings[2] is btnStoreBusinessArea. Passing 0 as the
     * local field count matches onFieldChange ignoring every field.
     */
    private StoreListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.FilterBar) bindings[10]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[7]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[13]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.btnStoreBusinessArea.setTag(null);
        this.btnStoreUnpackLocate.setTag(null);
        this.ivLocationUpdateIcon.setTag(null);
        this.llStoreLocationFailure.setTag(null);
        // The root RelativeLayout sits at slot 0 and is kept only in this class, not in the
        // parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view. invalidateAll then forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. It replaces the all-ones starting value of
                // mDirtyFlags, so after construction the flags read 0x2 and the first
                // executeBindings applies the current listener, even if it is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x2 from invalidateAll or 0x1 from the listener setter, means the views
            // still lag behind the stored value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast with ClassCastException.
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
        // The field is written before the bit is raised, so a pass that sees bit 0x1 also sees the
        // new listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified with the same id 29 that setVariable accepts.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can ever mark bindings dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock means a setter running during
        // this pass raises its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Mask 0x3 covers both the listener bit and the full-refresh bit. For example, flags 0x1
        // after setOnClickListener, or 0x2 after invalidateAll, both reach the four
        // setOnClickListener calls below.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.btnStoreBusinessArea.setOnClickListener(onClickListener);
                    this.btnStoreUnpackLocate.setOnClickListener(onClickListener);
                    this.ivLocationUpdateIcon.setOnClickListener(onClickListener);
                    this.llStoreLocationFailure.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
