/*
 * Keeps the message-icon FrameLayout, a BadgeView and a ListView from one inflated layout, and
 * binds one value, the click listener, onto the icon. setVariable routes ids 29 and 17 to the two
 * setters. Only setOnClickListener sets a dirty bit and requests a rebind. executeBindings then
 * hands the stored listener to flMessageIcon when bit 0 or bit 1 is set, and setMessageSize only
 * stores its string.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds service_fragment. The click listener goes to the message icon. messageSize is declared
 * but bound to no view: the badge count is set by MainFragmentActivity through setBadgeModel.
 */
public class ServiceBindingImpl extends ServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent because the icon FrameLayout is found by its binding tag rather than an
        // id; mapBindings places it in slot 1.
        sViewsWithIds.put(R.id.dot_view, 2);
        sViewsWithIds.put(R.id.search_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ServiceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.BadgeView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ListView) bindings[3]
            );
        // Clears the binding tag on the icon once mapBindings has used it to find the view.
        this.flMessageIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the full invalidate bit, kept separate from flag 0 (the
                // listener). Either bit reapplies the listener.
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
        // An id that matches neither branch falls through, and the method returns false so the
        // caller knows the variable was not taken.
        if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setMessageSize((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // The listener is stored first and bit 0 set under the lock. notifyPropertyChanged(29)
        // then informs observers of this binding, and requestRebind schedules executeBindings to
        // apply it.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setMessageSize(@Nullable java.lang.String MessageSize) {
        // Stores the string without setting a flag or requesting a rebind, so executeBindings
        // reads nothing from it.
        this.mMessageSize = MessageSize;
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
            // Snapshots and clears the flags so a setter called during the pass sets its bit again
            // for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x3L tests both flags. After the constructor the flags are 0x2, and 0x2 & 0x3 is 2, so
        // the listener, null at first, is set. After a later setOnClickListener alone the flags
        // are 0x1, and 0x1 & 0x3 is 1, so the new listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flMessageIcon.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
