/*
 * Declares the views and the five bindable values of the activity_upload_note layout. The values
 * are a click listener plus a name and a code string for a company invoice and a restaurant
 * invoice. The setters are abstract, so a concrete subclass decides how a new value reaches the
 * views. The getters return the protected fields that the subclass writes. The static inflate and
 * bind methods create the concrete binding for that layout, and those without a component argument
 * use DataBindingUtil's default component.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.widget.MeasuredGridView;

public abstract class UploadNoteBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnUpload;
    @NonNull
    public final LinearLayout llAlipayHint;
    @NonNull
    public final LinearLayout llInvoice;
    @NonNull
    public final LinearLayout llResInvoice;
    @NonNull
    public final MeasuredGridView mgAlipay;
    @NonNull
    public final MeasuredGridView mgInvoice;
    @NonNull
    public final MeasuredGridView mgReceipt;
    @NonNull
    public final TextView tvAlipayTitle;
    @NonNull
    public final TextView tvInvoiceHint;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvPayProblem;
    // variables
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * The four strings start out null by Java default. Each getter returns whatever the matching
     * setter last stored, null included.
     */
    @Bindable
    protected String mCompanyInvoiceName;
    @Bindable
    protected String mCompanyInvoiceCode;
    @Bindable
    protected String mRestaurantInvoiceName;
    @Bindable
    protected String mRestaurantInvoiceCode;

    /**
     * Stores the eleven views a subclass resolves from the layout. The parameter order decides
     * which resolved view lands in which field, so callers must pass them in exactly this order.
     */
    protected UploadNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnUpload
        , LinearLayout llAlipayHint
        , LinearLayout llInvoice
        , LinearLayout llResInvoice
        , MeasuredGridView mgAlipay
        , MeasuredGridView mgInvoice
        , MeasuredGridView mgReceipt
        , TextView tvAlipayTitle
        , TextView tvInvoiceHint
        , TextView tvMoney
        , TextView tvPayProblem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpload = btnUpload;
        this.llAlipayHint = llAlipayHint;
        this.llInvoice = llInvoice;
        this.llResInvoice = llResInvoice;
        this.mgAlipay = mgAlipay;
        this.mgInvoice = mgInvoice;
        this.mgReceipt = mgReceipt;
        this.tvAlipayTitle = tvAlipayTitle;
        this.tvInvoiceHint = tvInvoiceHint;
        this.tvMoney = tvMoney;
        this.tvPayProblem = tvPayProblem;
    }
    /**
     * The shown implementation stores the listener, raises its dirty bit and requests a rebind, so
     * the views pick it up on a later pass. getClickListener returns the stored field at once,
     * before any rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    /**
     * Same pattern for the company invoice name: the getter reports the new value even before the
     * TextView has been rebound.
     */
    public abstract void setCompanyInvoiceName(@Nullable String companyInvoiceName);
    @Nullable
    public String getCompanyInvoiceName() {
        return mCompanyInvoiceName;
    }
    /**
     * The company invoice code follows the same store, mark and rebind path, with its own dirty
     * bit.
     */
    public abstract void setCompanyInvoiceCode(@Nullable String companyInvoiceCode);
    @Nullable
    public String getCompanyInvoiceCode() {
        return mCompanyInvoiceCode;
    }
    /**
     * The restaurant invoice name reaches its own TextView only after the next binding pass.
     */
    public abstract void setRestaurantInvoiceName(@Nullable String restaurantInvoiceName);
    @Nullable
    public String getRestaurantInvoiceName() {
        return mRestaurantInvoiceName;
    }
    /**
     * The restaurant invoice code is likewise stored immediately but shown only after a rebind.
     */
    public abstract void setRestaurantInvoiceCode(@Nullable String restaurantInvoiceCode);
    @Nullable
    public String getRestaurantInvoiceCode() {
        return mRestaurantInvoiceCode;
    }

    /**
     * Forwards with the default component. With attachToRoot true, the inflated
     * activity_upload_note view is added to root.
     */
    @NonNull
    public static UploadNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UploadNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadNoteBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.activity_upload_note, root, attachToRoot, _bindingComponent);
    }
    /**
     * Shortcut that inflates with no parent, using the default component.
     */
    @NonNull
    public static UploadNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attach, so the caller must place the returned root view itself.
     */
    @Deprecated
    @NonNull
    public static UploadNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadNoteBinding) ViewDataBinding.inflateInternal(inflater, com.zalmevio.shangyantong.R.layout.activity_upload_note, null, false, _bindingComponent);
    }
    public static UploadNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view already inflated from activity_upload_note, with the layout id choosing the
     * binding type before the cast.
     */
    @Deprecated
    public static UploadNoteBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (com.zalmevio.shangyantong.databinding.UploadNoteBinding)bind(_bindingComponent, view, com.zalmevio.shangyantong.R.layout.activity_upload_note);
    }
}
