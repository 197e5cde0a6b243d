/*
 * Puts the three code strings into three TextViews, using a bitmask of dirty flags so a pass
 * touches only the views whose values changed. Each setter stores its value, sets one flag bit,
 * notifies listeners and requests a rebind. executeBindings later takes the mask under the lock,
 * clears it and tests it against a mask per view. invalidateAll sets a shared bit that appears in
 * all three masks, which forces every view to refresh. There are no observable fields, so changes
 * only arrive through the setters or setVariable.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class OrderCodeBindingImpl extends OrderCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 4 of the bindings array holds the view with id tv_code_hint; slots 0 to 3 are the
        // views the binding writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_code_hint, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public OrderCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of five view slots, sized to cover
        // indices 0 to 4, before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each bound view's tag after lookup drops the marker used to locate it, so the
        // tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills all three texts, even while the
        // variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: this replaces the all-ones starting mask with bit 0x8
                // alone, which every view's mask includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged; a value that is
        // not a String throws ClassCastException here.
        if (10 == variableId) {
            setCodeBudget((String) variable);
        }
        else if (14 == variableId) {
            setCodeName((String) variable);
        }
        else if (41 == variableId) {
            setCodeValidTime((String) variable);
        }
        else {
            // An unknown id is ignored and reported by returning false, so the caller can try
            // another binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCodeBudget(@Nullable String CodeBudget) {
        this.mCodeBudget = CodeBudget;
        synchronized(this) {
            // Bit 0x1 is in mask 0x9, so only the budget view is rewritten on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Schedules executeBindings instead of updating the view at once, so several setters in a
        // row share one pass.
        super.requestRebind();
    }
    @Override
    public void setCodeName(@Nullable String CodeName) {
        this.mCodeName = CodeName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCodeValidTime(@Nullable String CodeValidTime) {
        this.mCodeValidTime = CodeValidTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the constructor passed a local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and cleared together under the lock, so a setter racing this pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String CodeBudget = mCodeBudget;
        java.lang.String CodeName = mCodeName;
        java.lang.String CodeValidTime = mCodeValidTime;

        // 0xa is name (0x2) or invalidate (0x8); for example, after only setCodeName the mask is
        // 0x2, which passes here but fails 0x9 and 0xc.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, CodeName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 combines budget (0x1) with invalidate (0x8).
            TextViewBindingAdapter.setText(this.mboundView2, CodeBudget);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc combines valid time (0x4) with invalidate (0x8).
            TextViewBindingAdapter.setText(this.mboundView3, CodeValidTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): CodeBudget
        flag 1 (0x2L): CodeName
        flag 2 (0x4L): CodeValidTime
        flag 3 (0x8L): null
    flag mapping end*/
}
