/*
 * Binds a message category row by putting the title and content strings into two text views. The
 * setters set bits 0x2 and 0x1 and request a rebind. invalidateAll sets 0x4, which passes both
 * view masks, so the constructor's call fills both views. executeBindings copies and clears the
 * bits, then rewrites only the views whose masks match. The badge, icon and bottom line are only
 * looked up and passed to the superclass; nothing here binds to them.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ItemMessageCategoryBindingImpl extends ItemMessageCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are found by id and placed in slots 3 to 5, which the constructor
        // passes to the superclass. Slots 0 to 2 hold the root, the title and the content.
        sViewsWithIds.put(R.id.iv_message_category_icon, 3);
        sViewsWithIds.put(R.id.dv_message_category, 4);
        sViewsWithIds.put(R.id.v_bottom_line, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView contentView;

    public ItemMessageCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: three views read directly plus three found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMessageCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.BadgeView) bindings[4]
            , (com.zalmevio.shangyantong.widget.NetworkImageView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[2];
        this.contentView.setTag(null);
        setRootTag(root);
        // Comes after every view field is set, because the rebind it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both masks, 0x6 and 0x5.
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
        // Ids 46 and 26 mean the same thing as in ItemMessageListBindingImpl, so one setVariable
        // call serves either row type.
        if (46 == variableId) {
            setMessageContent((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setMessageTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageContent(@Nullable java.lang.String MessageContent) {
        this.mMessageContent = MessageContent;
        synchronized(this) {
            // Bit 0x1 affects only contentView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setMessageTitle(@Nullable java.lang.String MessageTitle) {
        this.mMessageTitle = MessageTitle;
        synchronized(this) {
            // Bit 0x2 affects only titleView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a setter that runs during the update
            // schedules a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String messageContent = mMessageContent;
        java.lang.String messageTitle = mMessageTitle;
        // Mask 0x6 is the title bit 0x2 plus the full-refresh bit 0x4. For example, after only
        // setMessageContent, dirtyFlags is 0x1, so 0x1 & 0x6 is 0 and the title is untouched,
        // while 0x1 & 0x5 is nonzero and the content is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, messageTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageContent
        flag 1 (0x2L): messageTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
