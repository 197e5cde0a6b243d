/*
 * Pushes seven values into the order confirmation layout: a hint, an amount, two invoice titles,
 * the two titles' visibilities, and one click listener shared by both buttons. Each setter stores
 * its value, ORs in its own bit from 0x1 to 0x40 and requests a rebind, while invalidateAll sets
 * 0x80, which stands for every value at once. executeBindings takes and clears the flag word under
 * the lock and copies every field. It updates each view only when that view's own bit or 0x80 is
 * set, so changing one value touches only the views that depend on it.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.R;

/**
 * Binds activity_gsk_order_confirm: the hint, the amount and the two invoice title lines, each
 * line with its own visibility; the click listener goes to both buttons. A null visibility
 * unboxes to View.VISIBLE.
 */
public class GSKOrderConfirmBindingImpl extends GSKOrderConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is looked up by id alone; all seven views are found by their
        // binding tags, filling slots 0 to 6.
        sViewsWithIds = null;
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
    @NonNull
    private final android.widget.TextView mboundView4;

    public GSKOrderConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GSKOrderConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            );
        // Both buttons have their binding tags cleared after the super call, which receives them
        // from slots 6 and 5.
        this.btnOrderConfirmConfirm.setTag(null);
        this.btnOrderConfirmNoConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts with only the full-rebind bit, so the first executeBindings writes every
                // view, including nulls for values never set.
                mDirtyFlags = 0x80L;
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
        // Ids are matched against the ids each setter passes to notifyPropertyChanged, for example
        // 31 for the amount, and an unknown id returns false. A value of the wrong type, such as a
        // String for a visibility id, makes the cast throw ClassCastException.
        if (30 == variableId) {
            setHintText((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setInvoiceTitle((java.lang.String) variable);
        }
        else if (33 == variableId) {
            setInvoiceTitleVisibility((java.lang.Integer) variable);
        }
        else if (31 == variableId) {
            setMoney((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setRestaurantInvoiceTitle((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setRestaurantInvoiceTitleVisibility((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHintText(@Nullable java.lang.String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            // Each setter raises only its own bit, so several sets before one frame merge into one
            // pass. For example, setting the hint and then the amount gives 0x1 | 0x8 = 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setInvoiceTitle(@Nullable java.lang.String InvoiceTitle) {
        this.mInvoiceTitle = InvoiceTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setInvoiceTitleVisibility(@Nullable java.lang.Integer InvoiceTitleVisibility) {
        // A null Integer is stored as is; it only becomes an int when executeBindings unboxes it.
        this.mInvoiceTitleVisibility = InvoiceTitleVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setMoney(@Nullable java.lang.String Money) {
        this.mMoney = Money;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // This one bit drives both buttons, so the same listener object is set on each.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setRestaurantInvoiceTitle(@Nullable java.lang.String RestaurantInvoiceTitle) {
        this.mRestaurantInvoiceTitle = RestaurantInvoiceTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setRestaurantInvoiceTitleVisibility(@Nullable java.lang.Integer RestaurantInvoiceTitleVisibility) {
        this.mRestaurantInvoiceTitleVisibility = RestaurantInvoiceTitleVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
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
            // Reading and clearing together under the lock means a set that lands after this point
            // raises a fresh bit and schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        // The copies are read after the reset, so a setter running during this pass may have its
        // value applied now and again on the next pass.
        java.lang.String hintText = mHintText;
        java.lang.String invoiceTitle = mInvoiceTitle;
        java.lang.Integer invoiceTitleVisibility = mInvoiceTitleVisibility;
        java.lang.String money = mMoney;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String restaurantInvoiceTitle = mRestaurantInvoiceTitle;
        java.lang.Integer restaurantInvoiceTitleVisibility = mRestaurantInvoiceTitleVisibility;
        // Both ints start at 0 and are only read under the same mask that assigned them, so this
        // default is never applied on its own.
        int androidDatabindingViewDataBindingSafeUnboxInvoiceTitleVisibility = 0;
        int androidDatabindingViewDataBindingSafeUnboxRestaurantInvoiceTitleVisibility = 0;

        if ((dirtyFlags & 0x84L) != 0) {
                // read android.databinding.ViewDataBinding.safeUnbox(invoiceTitleVisibility)
                // A null Integer unboxes to 0, View.VISIBLE.
                androidDatabindingViewDataBindingSafeUnboxInvoiceTitleVisibility = android.databinding.ViewDataBinding.safeUnbox(invoiceTitleVisibility);
        }
        // 0xc0 is the restaurant visibility bit 0x40 plus the full-rebind bit 0x80; the same mask
        // guards setVisibility below.
        if ((dirtyFlags & 0xc0L) != 0) {
                // read android.databinding.ViewDataBinding.safeUnbox(restaurantInvoiceTitleVisibility)
                androidDatabindingViewDataBindingSafeUnboxRestaurantInvoiceTitleVisibility = android.databinding.ViewDataBinding.safeUnbox(restaurantInvoiceTitleVisibility);
        }
        // 0x90 pairs the listener bit 0x10 with 0x80. A null listener clears both buttons'
        // listeners.
        if ((dirtyFlags & 0x90L) != 0) {
            this.btnOrderConfirmConfirm.setOnClickListener(onClickListener);
            this.btnOrderConfirmNoConfirm.setOnClickListener(onClickListener);
        }
        // Example: after setMoney alone the flags are 0x8. Since 0x8 & 0x81 is 0, the hint is
        // skipped, and only the 0x88 test below passes, updating the amount text.
        if ((dirtyFlags & 0x81L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hintText);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, money);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, invoiceTitle);
        }
        // The title text and its visibility use separate bits, so hiding the line leaves its text
        // untouched, and changing the text leaves its visibility as it was.
        if ((dirtyFlags & 0x84L) != 0) {
            this.mboundView3.setVisibility(androidDatabindingViewDataBindingSafeUnboxInvoiceTitleVisibility);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, restaurantInvoiceTitle);
        }
        // The restaurant line works the same way: its text follows bit 0x20 and its visibility bit
        // 0x40.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView4.setVisibility(androidDatabindingViewDataBindingSafeUnboxRestaurantInvoiceTitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hintText
        flag 1 (0x2L): invoiceTitle
        flag 2 (0x4L): invoiceTitleVisibility
        flag 3 (0x8L): money
        flag 4 (0x10L): onClickListener
        flag 5 (0x20L): restaurantInvoiceTitle
        flag 6 (0x40L): restaurantInvoiceTitleVisibility
        flag 7 (0x80L): null
    flag mapping end*/
}
