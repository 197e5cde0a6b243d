/*
 * Binds four values onto one list-item layout: a code text, a budget text and a valid-time text go
 * to three TextViews, and a status drawable goes to an ImageView. Each setter stores its value,
 * sets one bit in mDirtyFlags under the object's lock, and asks for a rebind. executeBindings then
 * takes a snapshot of the bits, clears them, and writes only the views whose bits are set. The
 * constructor captures the five views and calls invalidateAll, so the first pass writes every
 * view. Bit 0x10 is set only by invalidateAll, and every view's mask includes it.
 */
package com.zalmevio.shangyantong.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class EddingpharmCodeItemBindingImpl extends EddingpharmCodeItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public EddingpharmCodeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings with a count of 5 returns an array whose slots 0–4 hold the root layout and
        // the four child views cast below. The null sIncludes and sViewsWithIds mean there are no
        // included layouts and no views that are reached only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EddingpharmCodeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view's tag is cleared once it has been captured into its final field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Without this call the views would keep their layout defaults until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending bits are replaced. That is
                // harmless, because 0x10 alone selects all four views in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a change has not yet been consumed by executeBindings. This
            // layout has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 21, 39 and 23 match the ids each setter passes to notifyPropertyChanged. Any
        // other id returns false. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (8 == variableId) {
            setBudgetText((String) variable);
        }
        else if (21 == variableId) {
            setStatusImage((Drawable) variable);
        }
        else if (39 == variableId) {
            setCodeText((String) variable);
        }
        else if (23 == variableId) {
            setValidTimeText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBudgetText(@Nullable String BudgetText) {
        // Only the dirty bit is guarded by the lock. The field write happens outside it, and
        // executeBindings reads the latest stored value.
        this.mBudgetText = BudgetText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setStatusImage(@Nullable Drawable StatusImage) {
        this.mStatusImage = StatusImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setCodeText(@Nullable String CodeText) {
        this.mCodeText = CodeText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setValidTimeText(@Nullable String ValidTimeText) {
        this.mValidTimeText = ValidTimeText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observable fields (the super call passes a field count of 0), so
        // there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing under one lock means a setter that runs during this
            // pass sets a new bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetText = mBudgetText;
        Drawable statusImage = mStatusImage;
        java.lang.String codeText = mCodeText;
        java.lang.String validTimeText = mValidTimeText;

        // The mask 0x14 is the codeText bit 0x4 plus the full-refresh bit 0x10. For example, after
        // only setCodeText the flags are 0x4, so only mboundView1 is written and the other three
        // views are skipped.
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, codeText);
        }
        // The mask 0x11 is the budgetText bit 0x1 plus 0x10.
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, budgetText);
        }
        // The mask 0x18 is the validTimeText bit 0x8 plus 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, validTimeText);
        }
        // The mask 0x12 is the statusImage bit 0x2 plus 0x10. A null drawable is passed through
        // unchanged to the adapter.
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, statusImage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): budgetText
        flag 1 (0x2L): statusImage
        flag 2 (0x4L): codeText
        flag 3 (0x8L): validTimeText
        flag 4 (0x10L): null
    flag mapping end*/
}
