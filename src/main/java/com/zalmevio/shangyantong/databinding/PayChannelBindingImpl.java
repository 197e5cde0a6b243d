/*
 * Binds the payment-channel screen and sends one click listener to three views: the more-channels
 * text, the error entrance text and the pay button. mapBindings fills eleven slots and ten go to
 * the base class. Setting the listener marks bit 0x1 of mDirtyFlags and asks for a rebind, and
 * invalidateAll marks 0x2. executeBindings then snapshots and clears the bits under the lock. If
 * either bit was set, it hands the same listener to all three views, so the listener has to work
 * out which view was clicked.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds activity_pay_channel. The click listener goes to the more-channels text, the payment
 * problem entrance and the pay button; channel rows are added by the activity.
 */
public class PayChannelBindingImpl extends PayChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 10 are found by these ids. Slots 1 to 3, the more-channels text, the error
        // entrance and the pay button, are found without an id entry, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_store_name, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.ll_channel_list, 7);
        sViewsWithIds.put(R.id.v_more_channel_line, 8);
        sViewsWithIds.put(R.id.ll_pay_error, 9);
        sViewsWithIds.put(R.id.loading_view, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PayChannelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the slot array for slots 0 to 10; any new slot needs this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PayChannelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base class's parameters: the pay button in slot 3 comes first and
        // the root in slot 0 is not passed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalmevio.shangyantong.widget.QCLoadingView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            );
        // Tags on the three listener targets are reset to null once they are held, and the root's
        // tag is reset just below.
        this.btnPay.setTag(null);
        this.tvErrorEntrance.setTag(null);
        this.tvMoreChannel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first bind so that all three views get the current listener, including null if
        // none has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR; a pending 0x1 bit is lost, but 0x2 still makes
                // executeBindings attach the listener.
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
        // 29 is the only variable id. Other ids return false with no effect, and a non-listener
        // value under 29 throws ClassCastException.
        if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Example: flags of 0x2 become 0x3, and the next executeBindings resets them to 0 and
            // sets the listener on all three views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 29 first, then schedules the rebind through the base
        // class.
        notifyPropertyChanged(29);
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
            // Copying and zeroing happen in one locked step, so a bit raised after this block is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // The 0x3 mask lets either a new listener or a full invalidation through, and then the
        // three views are updated together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnPay.setOnClickListener(onClickListener);
            this.tvErrorEntrance.setOnClickListener(onClickListener);
            this.tvMoreChannel.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
