/*
 * Fills the personal-info screen from a user profile and wires one click listener to three title
 * rows. The constructor captures eighteen views, then marks the binding fully dirty. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes a
 * snapshot of the bits and updates only the affected view groups. Two QCVersionManager switches,
 * read only on a full bind, decide whether the personal-info hint and the job-number row are
 * shown. Texts and the combined organization name follow the user.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmevio.shangyantong.R;

public class ActivityPersonalInfoBindingImpl extends ActivityPersonalInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four layout ids are mapped to slots 14 to 17 so that mapBindings also captures those
        // views. They carry no bound values and are only handed to the base class as handles.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_personal_info_city, 14);
        sViewsWithIds.put(R.id.ll_personal_info_email, 15);
        sViewsWithIds.put(R.id.iv_info_invoice_title_arrow, 16);
        sViewsWithIds.put(R.id.ll_person_info_item, 17);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView realNameText;
    @NonNull
    private final android.widget.TextView mobileText;
    @NonNull
    private final android.widget.TextView costCenterText;
    @NonNull
    private final android.widget.TextView personalInfoText;
    @NonNull
    private final android.widget.TextView cityText;
    @NonNull
    private final android.widget.LinearLayout jobNumberLayout;
    @NonNull
    private final android.widget.TextView jobNumText;
    @NonNull
    private final android.widget.TextView invoiceTitleText;

    public ActivityPersonalInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 18 slots, indices 0 to 17, covering both the bound views and the four
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. The casts must follow the base
        // constructor's parameter order, with 16, 11, 7, 9 and 17 first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalmevio.shangyantong.widget.VerticalLineLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.llInfoCostCenterTitle.setTag(null);
        this.llInfoInvoiceTitle.setTag(null);
        this.llInfoMobileTitle.setTag(null);
        // Slot 0 holds the root layout itself.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.realNameText = (android.widget.TextView) bindings[1];
        this.realNameText.setTag(null);
        this.mobileText = (android.widget.TextView) bindings[10];
        this.mobileText.setTag(null);
        this.costCenterText = (android.widget.TextView) bindings[12];
        this.costCenterText.setTag(null);
        this.personalInfoText = (android.widget.TextView) bindings[13];
        this.personalInfoText.setTag(null);
        this.cityText = (android.widget.TextView) bindings[3];
        this.cityText.setTag(null);
        this.jobNumberLayout = (android.widget.LinearLayout) bindings[4];
        this.jobNumberLayout.setTag(null);
        this.jobNumText = (android.widget.TextView) bindings[5];
        this.jobNumText.setTag(null);
        this.invoiceTitleText = (android.widget.TextView) bindings[8];
        this.invoiceTitleText.setTag(null);
        this.tvPersonalInfoCombine.setTag(null);
        this.txtEmailContent.setTag(null);
        // Ties this binding to the root view so that it can be found from it later.
        setRootTag(root);
        // Sets the flags to 0x4. That bit passes every mask in executeBindings, so the first pass
        // fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing; the 0x4 bit alone covers every block, so
                // no update is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from any setter call or invalidation until the next executeBindings
     * clears the flags.
     */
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
        if (44 == variableId) {
            setUser((com.zalmevio.shangyantong.usercenter.model.UserProfileModel) variable);
        }
        else if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.zalmevio.shangyantong.usercenter.model.UserProfileModel User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter called during this pass sets
        // new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userOrganizationCombineName = null;
        java.lang.String userCity = null;
        int OrganizationCombineNameTextAndroidViewViewGONEViewVISIBLE = 0;
        java.lang.String userEmail = null;
        boolean rootEnablePersonalInfo = false;
        boolean rootEnableJobNumber = false;
        boolean textUtilsIsEmptyUserOrganizationCombineName = false;
        java.lang.String userCostCenter = null;
        java.lang.String userInvoiceTitle = null;
        int PersonalInfoTextAndroidViewViewGONEViewVISIBLE = 0;
        java.lang.String userRealName = null;
        com.zalmevio.shangyantong.usercenter.model.UserProfileModel user = mUser;
        java.lang.String userJobNum = null;
        int JobNumberLayoutAndroidViewViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String userMobile = null;

        // Only a full bind rereads the version switches. The two switches act in opposite
        // directions: enablePersonalInfo true hides personalInfoText, while enableJobNumber true
        // shows jobNumberLayout.
        if ((dirtyFlags & 0x4L) != 0) {

            // read QCVersionManager.getInstance().enablePersonalInfo()
            rootEnablePersonalInfo = com.zalmevio.shangyantong.common.QCVersionManager.getInstance().enablePersonalInfo();
            // read QCVersionManager.getInstance().enableJobNumber()
            rootEnableJobNumber = com.zalmevio.shangyantong.common.QCVersionManager.getInstance().enableJobNumber();

            if((dirtyFlags & 0x4L) != 0) {
                if(rootEnablePersonalInfo) {
                        // Branch bits are recorded only in the local copy for this pass.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x4L) != 0) {
                if(rootEnableJobNumber) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read QCVersionManager.getInstance().enablePersonalInfo() ? View.GONE : View.VISIBLE
                PersonalInfoTextAndroidViewViewGONEViewVISIBLE = ((rootEnablePersonalInfo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read QCVersionManager.getInstance().enableJobNumber() ? View.VISIBLE : View.GONE
                JobNumberLayoutAndroidViewViewVISIBLEViewGONE = ((rootEnableJobNumber) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {



            // With a null user every string stays null. organizationCombineName then counts as
            // empty, so tvPersonalInfoCombine is hidden.
            if (user != null) {
                // read user.organizationCombineName
                userOrganizationCombineName = user.organizationCombineName;
                // read user.city
                userCity = user.city;
                // read user.email
                userEmail = user.email;
                // read user.costCenter
                userCostCenter = user.costCenter;
                // read user.invoiceTitle
                userInvoiceTitle = user.invoiceTitle;
                // read user.realName
                userRealName = user.realName;
                // read user.jobNum
                userJobNum = user.jobNum;
                // read user.mobile
                userMobile = user.mobile;
            }


            // read TextUtils.isEmpty(user.organizationCombineName)
            textUtilsIsEmptyUserOrganizationCombineName = android.text.TextUtils.isEmpty(userOrganizationCombineName);
        // Example: an organizationCombineName of "" sets local bit 0x10 and yields GONE, while a
        // non-empty name sets 0x8 and yields VISIBLE.
        if((dirtyFlags & 0x5L) != 0) {
            if(textUtilsIsEmptyUserOrganizationCombineName) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


            // read TextUtils.isEmpty(user.organizationCombineName) ? View.GONE : View.VISIBLE
            OrganizationCombineNameTextAndroidViewViewGONEViewVISIBLE = ((textUtilsIsEmptyUserOrganizationCombineName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Visibilities are applied under the same 0x4 test that computed them, so the default 0
        // values never reach a view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.personalInfoText.setVisibility(PersonalInfoTextAndroidViewViewGONEViewVISIBLE);
            this.jobNumberLayout.setVisibility(JobNumberLayoutAndroidViewViewVISIBLEViewGONE);
        }
        // Only the cost-center, invoice and mobile title rows receive the listener, and a null
        // listener clears their click handling.
        if ((dirtyFlags & 0x6L) != 0) {

            this.llInfoCostCenterTitle.setOnClickListener(clickListener);
            this.llInfoInvoiceTitle.setOnClickListener(clickListener);
            this.llInfoMobileTitle.setOnClickListener(clickListener);
        }
        // The combined name's text and its visibility are set together in this block, keeping the
        // two consistent.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.realNameText, userRealName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileText, userMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.costCenterText, userCostCenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, userCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobNumText, userJobNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.invoiceTitleText, userInvoiceTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonalInfoCombine, userOrganizationCombineName);
            this.tvPersonalInfoCombine.setVisibility(OrganizationCombineNameTextAndroidViewViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmailContent, userEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(user.organizationCombineName) == false
        flag 4 (0x10L): TextUtils.isEmpty(user.organizationCombineName) == true
        flag 5 (0x20L): QCVersionManager.getInstance().enablePersonalInfo() == false
        flag 6 (0x40L): QCVersionManager.getInstance().enablePersonalInfo() == true
        flag 7 (0x80L): QCVersionManager.getInstance().enableJobNumber() == false
        flag 8 (0x100L): QCVersionManager.getInstance().enableJobNumber() == true
    flag mapping end*/
}
