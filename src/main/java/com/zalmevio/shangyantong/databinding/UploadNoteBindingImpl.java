/*
 * Pushes the five upload-note values into the views. One click listener goes to three views, and
 * each of the four strings goes to its own TextView. Each setter stores its value, raises its own
 * bit in mDirtyFlags under the instance lock, notifies observers and requests a rebind.
 * executeBindings then copies and clears the bits and updates only the views whose mask matches.
 * Bit 0x20 is set by invalidateAll and appears in every mask, so a full invalidate rewrites all
 * views.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class UploadNoteBindingImpl extends UploadNoteBinding  {

    /**
     * No included sub-layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 15 are found by view id. Slots 0 to 7 are absent from this table, and those
        // are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 8);
        sViewsWithIds.put(R.id.ll_res_invoice, 9);
        sViewsWithIds.put(R.id.tv_invoice_hint, 10);
        sViewsWithIds.put(R.id.ll_invoice, 11);
        sViewsWithIds.put(R.id.mg_invoice, 12);
        sViewsWithIds.put(R.id.mg_receipt, 13);
        sViewsWithIds.put(R.id.tv_alipay_title, 14);
        sViewsWithIds.put(R.id.mg_alipay, 15);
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

    public UploadNoteBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the full 16-slot array (0 to 15) before any view is handed out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in the parent constructor's parameter order, so bindings[7] becomes btnUpload
     * and bindings[15] becomes mgAlipay. Slots 0 to 4 are kept only in this class, as the root
     * layout and the four text targets.
     */
    private UploadNoteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalmevio.widget.MeasuredGridView) bindings[15]
            , (com.zalmevio.widget.MeasuredGridView) bindings[12]
            , (com.zalmevio.widget.MeasuredGridView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.btnUpload.setTag(null);
        this.llAlipayHint.setTag(null);
        // mboundView1 to mboundView4 receive the company name, company code, restaurant name and
        // restaurant code, in that order, during executeBindings.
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
        this.tvPayProblem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones starting value of mDirtyFlags with just 0x20,
                // the bit that every mask in executeBindings includes. The first pass after
                // construction therefore writes all five values, nulls included.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means at least one view still shows an older value than its field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Five variable ids are routed to the matching setter. An unknown id returns false with no
        // side effects, and a value of the wrong type throws ClassCastException at the cast.
        if (27 == variableId) {
            setRestaurantInvoiceName((String) variable);
        }
        else if (24 == variableId) {
            setCompanyInvoiceName((String) variable);
        }
        else if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setRestaurantInvoiceCode((String) variable);
        }
        else if (4 == variableId) {
            setCompanyInvoiceCode((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRestaurantInvoiceName(@Nullable String RestaurantInvoiceName) {
        // The bits are 0x1 restaurant name, 0x2 company name, 0x4 listener, 0x8 restaurant code
        // and 0x10 company code. Each setter writes its field before raising its bit, so the pass
        // that sees the bit reads the new value.
        this.mRestaurantInvoiceName = RestaurantInvoiceName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter notifies with the same id that setVariable routes to it, here 27.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setCompanyInvoiceName(@Nullable String CompanyInvoiceName) {
        this.mCompanyInvoiceName = CompanyInvoiceName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setRestaurantInvoiceCode(@Nullable String RestaurantInvoiceCode) {
        this.mRestaurantInvoiceCode = RestaurantInvoiceCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCompanyInvoiceCode(@Nullable String CompanyInvoiceCode) {
        this.mCompanyInvoiceCode = CompanyInvoiceCode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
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
            // Copying and clearing under the lock keeps any bit raised by a setter during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every view updated in this pass uses the same
        // snapshot.
        java.lang.String restaurantInvoiceName = mRestaurantInvoiceName;
        java.lang.String companyInvoiceName = mCompanyInvoiceName;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String restaurantInvoiceCode = mRestaurantInvoiceCode;
        java.lang.String companyInvoiceCode = mCompanyInvoiceCode;

        // 0x24 is listener bit 0x4 plus refresh bit 0x20. Flags 0x4 after setClickListener reach
        // these three calls but none of the text updates.
        if ((dirtyFlags & 0x24L) != 0) {
                    this.btnUpload.setOnClickListener(clickListener);
                    this.llAlipayHint.setOnClickListener(clickListener);
                    this.tvPayProblem.setOnClickListener(clickListener);
        }
        // 0x22 is company name bit 0x2 plus refresh bit 0x20.
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, companyInvoiceName);
        }
        // For example, setCompanyInvoiceCode raises 0x10, and 0x10 & 0x30 is non-zero, so only
        // mboundView2 changes in that pass.
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, companyInvoiceCode);
        }
        // 0x21 is restaurant name bit 0x1 plus refresh bit 0x20.
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, restaurantInvoiceName);
        }
        // 0x28 is restaurant code bit 0x8 plus refresh bit 0x20.
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, restaurantInvoiceCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): restaurantInvoiceName
        flag 1 (0x2L): companyInvoiceName
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): restaurantInvoiceCode
        flag 4 (0x10L): companyInvoiceCode
        flag 5 (0x20L): null
    flag mapping end*/
}
