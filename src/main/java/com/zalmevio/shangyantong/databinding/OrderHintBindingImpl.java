/*
 * Writes the title and content strings into two TextViews and hides the title view when the title
 * is empty. Each setter sets its own dirty bit and requests a rebind; invalidateAll sets bit 0x4,
 * which both view masks include. executeBindings snapshots and clears the mask under the lock. It
 * then updates the title text and visibility when 0x6 matches, and the content text when 0x5
 * matches. No observable fields are tracked, so updates only arrive through the setters or
 * setVariable.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class OrderHintBindingImpl extends OrderHintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 holds the view with id iv_dot; slots 0 to 2 are the root and the two text views.
        sViewsWithIds.put(R.id.iv_dot, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public OrderHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3 in the bindings array that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on each bound view after it has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first pass to set both texts and the title visibility, which starts as GONE
        // while the title is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with just the invalidate bit.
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
        // These ids are the same ones the setters pass to notifyPropertyChanged; a value that is
        // not a String throws ClassCastException.
        if (9 == variableId) {
            setContent((String) variable);
        }
        else if (7 == variableId) {
            setTitle((String) variable);
        }
        else {
            // Unknown ids leave all state alone and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x5, so a content change never touches the title view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 is in mask 0x6, so the next pass recomputes the title visibility as well as
            // its text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero local fields, so there is nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the same lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String Content = mContent;
        java.lang.String Title = mTitle;
        int TextUtilsIsEmptyTitleViewGONEViewVISIBLE = 0;
        boolean TextUtilsIsEmptyTitle = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // TextUtils.isEmpty is true for both null and "", so either value hides the title.
            TextUtilsIsEmptyTitle = TextUtils.isEmpty(Title);
            if((dirtyFlags & 0x6L) != 0) {
                if(TextUtilsIsEmptyTitle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // For example, setTitle("") gives mask 0x2: the check passes, isEmpty is true and the
            // view becomes GONE; setTitle("Paid") gives VISIBLE.
            TextUtilsIsEmptyTitleViewGONEViewVISIBLE = TextUtilsIsEmptyTitle ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, Title);
            // Visibility is applied together with the text, so the title view never shows while
            // its text is empty.
            this.mboundView1.setVisibility(TextUtilsIsEmptyTitleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Content is set even when null or empty; only the title view has its visibility
            // switched.
            TextViewBindingAdapter.setText(this.mboundView2, Content);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Content
        flag 1 (0x2L): Title
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(Title) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(Title) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
