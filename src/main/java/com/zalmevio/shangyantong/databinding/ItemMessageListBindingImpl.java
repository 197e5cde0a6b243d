/*
 * Binds a message list row by putting the title, time and content strings into three text views.
 * setMessageTime, setMessageContent and setMessageTitle set bits 0x1, 0x2 and 0x4, and
 * invalidateAll sets 0x8, which passes all three view masks. Because requestRebind only schedules
 * executeBindings, several setter calls made before that pass are applied together:
 * executeBindings takes and clears the accumulated bits under the lock, then rewrites just the
 * matching views. The badge and icon are found by id and passed to the superclass without any
 * binding here.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ItemMessageListBindingImpl extends ItemMessageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon and badge go into slots 4 and 5 for the superclass. Slots 0 to 3 hold the root
        // and the three text views.
        sViewsWithIds.put(R.id.iv_message_icon, 4);
        sViewsWithIds.put(R.id.dv_message, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout layoutRoot;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView contentView;

    public ItemMessageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three text views, the icon and the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMessageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmevio.shangyantong.widget.BadgeView) bindings[5]
            , (com.zalmevio.shangyantong.widget.NetworkImageView) bindings[4]
            );
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[2];
        this.timeView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[3];
        this.contentView.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, since the rebind it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes the masks 0xc, 0x9 and 0xa, so all three texts are rebound.
                mDirtyFlags = 0x8L;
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
        // Returns false for ids other than 1, 46 and 26. A non-String value throws
        // ClassCastException.
        if (1 == variableId) {
            setMessageTime((java.lang.String) variable);
        }
        else if (46 == variableId) {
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
    public void setMessageTime(@Nullable java.lang.String MessageTime) {
        this.mMessageTime = MessageTime;
        synchronized(this) {
            // Bits here are numbered per class: time is 0x1 here, while 0x1 means content in
            // ItemMessageCategoryBindingImpl.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMessageContent(@Nullable java.lang.String MessageContent) {
        this.mMessageContent = MessageContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setMessageTitle(@Nullable java.lang.String MessageTitle) {
        this.mMessageTitle = MessageTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change inside a bound value causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together keeps a setter that runs during the update
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String messageTime = mMessageTime;
        java.lang.String messageContent = mMessageContent;
        java.lang.String messageTitle = mMessageTitle;
        // Mask 0xc is the title bit 0x4 plus the full-refresh bit 0x8. For example, if
        // setMessageTime and setMessageTitle both run before a pass, dirtyFlags is 0x5: 0x5 & 0xc
        // rewrites the title, 0x5 & 0x9 rewrites the time, and 0x5 & 0xa is 0, so the content is
        // skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, messageTitle);
        }
        // Mask 0x9 is the time bit 0x1 plus 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, messageTime);
        }
        // Mask 0xa is the content bit 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageTime
        flag 1 (0x2L): messageContent
        flag 2 (0x4L): messageTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
