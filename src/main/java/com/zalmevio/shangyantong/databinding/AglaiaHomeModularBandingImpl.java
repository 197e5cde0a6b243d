/*
 * Writes two strings, title and subTitle, into the two text views of a modular shop card. Each
 * view is written only when its own flag or the rebind-all flag is set. The setters, also reached
 * through setVariable with ids 7 and 12, store the value, set a bit, report the id and request a
 * rebind. executeBindings snapshots and clears the bits under the lock, then updates only the
 * views whose bits were set.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds widget_aglaia_home_modular_view: title and subTitle go to the two text views, each
 * written only when its own bit is dirty.
 */
public class AglaiaHomeModularBandingImpl extends AglaiaHomeModularBanding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 3 is found by id. Slots 1 and 2 are the text views, found by their layout
        // tags, and slot 0 is the root, which doubles as rlAglaiaMultipleShopView.
        sViewsWithIds.put(R.id.ll_image, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AglaiaHomeModularBandingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AglaiaHomeModularBandingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rlAglaiaMultipleShopView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the rebind-all bit, above the title bit 0x1 and the subTitle bit 0x2.
                mDirtyFlags = 0x4L;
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
        // Ids 7 and 12 match the ids each setter passes to notifyPropertyChanged. Any other id
        // returns false, and a value that is not a String fails the cast.
        if (7 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String subTitle = mSubTitle;

        // 0x5 is title plus rebind-all. setTitle alone leaves 0x1, which passes this test but not
        // the 0x6 test below, so the subtitle view is not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter skips the write when the text is unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
