/*
 * Drives the search list item's text views from the five fields of SearchItemBinding. Each setter
 * stores its value, ORs in its own dirty bit (0x1 drawable, 0x2 address, 0x4 color, 0x8 name, 0x10
 * text), notifies the property and requests a rebind; setVariable routes ids to the same setters,
 * and invalidateAll sets 0x20. executeBindings snapshots and clears the flags under the lock, then
 * updates only what changed. Each field's bit is paired with 0x20 so that a full invalidate pushes
 * every value.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class SearchItemBindingImpl extends SearchItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only v_line is looked up by id, in slot 4; slots 0 to 3 are the root and the three text
        // views, which the constructor takes from the array.
        sViewsWithIds.put(R.id.v_line, 4);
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

    public SearchItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, for slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x20 set, so every view gets its current value, null or 0
        // included, even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false.
        if (45 == variableId) {
            setApproveDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (22 == variableId) {
            setAddress((String) variable);
        }
        else if (35 == variableId) {
            // variable must be a non-null Integer here: null fails on unboxing, and any other type
            // fails the cast.
            setApproveTextColor((Integer) variable);
        }
        else if (37 == variableId) {
            setName((String) variable);
        }
        else if (42 == variableId) {
            setApproveText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApproveDrawable(@Nullable android.graphics.drawable.Drawable ApproveDrawable) {
        this.mApproveDrawable = ApproveDrawable;
        synchronized(this) {
            // OR-ing keeps the bits other setters set since the last pass, so several changes
            // coalesce into one executeBindings run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setApproveTextColor(int ApproveTextColor) {
        this.mApproveTextColor = ApproveTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setApproveText(@Nullable String ApproveText) {
        this.mApproveText = ApproveText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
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
        // The fields are read after the flags are cleared. A setter racing with this pass is
        // either seen here or sets a new bit that causes another pass.
        android.graphics.drawable.Drawable approveDrawable = mApproveDrawable;
        java.lang.String address = mAddress;
        int approveTextColor = mApproveTextColor;
        java.lang.String name = mName;
        java.lang.String approveText = mApproveText;

        // 0x28 is the name bit 0x8 plus the invalidate bit 0x20; the other masks follow the same
        // pattern, for example 0x22 for the address.
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, address);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // mboundView3 takes a drawable, text and color, each under its own mask, so changing
            // one value leaves the other two untouched.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView3, approveDrawable);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, approveText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The color is set directly on the TextView; after a full invalidate with no color
            // set, the value applied is 0.
            this.mboundView3.setTextColor(approveTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
