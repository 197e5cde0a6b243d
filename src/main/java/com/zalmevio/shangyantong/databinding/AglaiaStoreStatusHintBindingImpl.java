/*
 * Gives typed access to the icon, title, hint and two container views of a store status hint, and
 * binds no values to them. The constructor maps the tree, passes five views to the base class and
 * flags a full rebind. The binding pass only clears that flag.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds layout_aglaia_store_status_hint. AglaiaStoreStatusHintView fills the views itself, so
 * the layout declares no variables.
 */
public class AglaiaStoreStatusHintBindingImpl extends AglaiaStoreStatusHintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids fill slots 1 to 5, and slot 0 is the root. The constructor's casts take them in
        // the base class's order, not in this order.
        sViewsWithIds.put(R.id.ll_status, 1);
        sViewsWithIds.put(R.id.iv_status_icon, 2);
        sViewsWithIds.put(R.id.tv_status_title, 3);
        sViewsWithIds.put(R.id.tv_status_hint, 4);
        sViewsWithIds.put(R.id.ll_roche_hint, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AglaiaStoreStatusHintBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 must cover the highest slot, 5, plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AglaiaStoreStatusHintBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit, 0x1, is set here so that hasPendingBindings reports true until the
                // first pass.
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

    /**
     * No id is accepted, so every call returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps the check in hasPendingBindings consistent
        // with this pass.
        synchronized(this) {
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
