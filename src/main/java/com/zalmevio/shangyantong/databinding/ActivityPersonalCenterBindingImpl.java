/*
 * Binds the personal-center screen's views to a user profile and to one shared click listener. The
 * constructor captures thirteen views from the inflated layout and then forces a first full bind.
 * setUser and setClickListener store their value, set a dirty bit and request a rebind;
 * executeBindings later applies only the groups of views whose bits are set. Whether the job
 * number and credit-card entries are shown comes from the QCVersionManager singleton and is read
 * only on a full bind. Texts follow the user, and the listener goes to six clickable views. All
 * pending state lives in mDirtyFlags, which is read and written only while synchronized on this.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityPersonalCenterBindingImpl extends ActivityPersonalCenterBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views captured by id alone,
     * so every view here is found through its binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * These views are kept privately rather than on the public base class; they are touched only
     * to receive text or a visibility.
     */
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView realNameText;
    @NonNull
    private final android.widget.TextView cityText;
    @NonNull
    private final android.widget.TextView jobNumText;
    @NonNull
    private final android.widget.TextView mobileText;
    @NonNull
    private final android.widget.TextView organizationNameText;

    public ActivityPersonalCenterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 13 slots, indices 0 to 12, which the
        // private constructor casts to typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalCenterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields watched, which is why onFieldChange can always
        // return false. The indices must follow the base constructor's parameter order: 12 is the
        // logout button, 1 the personal-info row, and 6 and 8 to 11 are the text entries.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Each captured view has its tag cleared once it has been located.
        this.btnPersonalCenterLogout.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.realNameText = (android.widget.TextView) bindings[2];
        this.realNameText.setTag(null);
        this.cityText = (android.widget.TextView) bindings[3];
        this.cityText.setTag(null);
        this.jobNumText = (android.widget.TextView) bindings[4];
        this.jobNumText.setTag(null);
        this.mobileText = (android.widget.TextView) bindings[5];
        this.mobileText.setTag(null);
        this.organizationNameText = (android.widget.TextView) bindings[7];
        this.organizationNameText.setTag(null);
        this.tvPersonalCenter.setTag(null);
        this.tvPersonalCenterCollection.setTag(null);
        this.tvPersonalCenterCreditCard.setTag(null);
        this.tvPersonalCenterFeedback.setTag(null);
        this.tvPersonalCenterIntercalate.setTag(null);
        // Ties this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones, and invalidateAll
        // narrows it to 0x4. That single bit still drives every block in executeBindings, because
        // each mask tested there (0x4, 0x5 and 0x6) contains it.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, which drops any other pending bits; nothing is lost,
     * because 0x4 alone reaches every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter call or invalidateAll until executeBindings takes its snapshot
     * and zeroes the flags.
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
        // Copies and clears the flags in one locked step. A setter called while the views are
        // being updated then sets fresh bits and causes another pass, instead of having its change
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userCity = null;
        int TvPersonalCenterCreditCardAndroidViewViewVISIBLEViewGONE = 0;
        java.lang.String userEmail = null;
        java.lang.String userRealName = null;
        // The user and the listener are read once into locals, so the whole pass works with one
        // consistent pair even if a setter runs meanwhile.
        com.zalmevio.shangyantong.usercenter.model.UserProfileModel user = mUser;
        java.lang.String userOrganizationName = null;
        java.lang.String userJobNum = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        int JobNumTextAndroidViewViewVISIBLEViewGONE = 0;
        boolean textUtilsIsEmptyUserOrganizationName = false;
        java.lang.String userMobile = null;
        int OrganizationNameTextAndroidViewViewGONEViewVISIBLE = 0;
        com.zalmevio.shangyantong.common.QCVersionManager versionManagerGetInstance = null;
        boolean versionManagerEnableJobNumber = false;
        boolean versionManagerEnableCreditCard = false;
        com.zalmevio.shangyantong.common.QCVersionManager versionManagerGetInstance1 = null;

        // The version-manager switches are read only on a full invalidation; a later setUser or
        // setClickListener leaves these visibilities as they are.
        if ((dirtyFlags & 0x4L) != 0) {



                // read QCVersionManager.getInstance()
                versionManagerGetInstance = com.zalmevio.shangyantong.common.QCVersionManager.getInstance();
                // read QCVersionManager.getInstance()
                versionManagerGetInstance1 = com.zalmevio.shangyantong.common.QCVersionManager.getInstance();


                if((dirtyFlags & 0x4L) != 0) {
                    // If getInstance returns null, the switch stays false and the credit-card
                    // entry is hidden (GONE).
                    if(versionManagerGetInstance != null) {
                        // read QCVersionManager.getInstance().enableCreditCard()
                        versionManagerEnableCreditCard = versionManagerGetInstance.enableCreditCard();
                    }
                    if((dirtyFlags & 0x4L) != 0) {
                        if(versionManagerEnableCreditCard) {
                                // These branch bits go only into the local copy; mDirtyFlags is
                                // not touched here.
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // read QCVersionManager.getInstance().enableCreditCard() ? View.VISIBLE : View.GONE
                    TvPersonalCenterCreditCardAndroidViewViewVISIBLEViewGONE = ((versionManagerEnableCreditCard) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if((dirtyFlags & 0x4L) != 0) {
                    if(versionManagerGetInstance1 != null) {
                        // read QCVersionManager.getInstance().enableJobNumber()
                        versionManagerEnableJobNumber = versionManagerGetInstance1.enableJobNumber();
                    }
                    if((dirtyFlags & 0x4L) != 0) {
                        if(versionManagerEnableJobNumber) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read QCVersionManager.getInstance().enableJobNumber() ? View.VISIBLE : View.GONE
                    JobNumTextAndroidViewViewVISIBLEViewGONE = ((versionManagerEnableJobNumber) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Runs for a new user (0x1) or a full bind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user every string stays null, and TextUtils.isEmpty(null) is true,
                // so the organization name is hidden. For example, an organizationName of "" gives
                // GONE and "Acme" gives VISIBLE.
                if (user != null) {
                    // read user.city
                    userCity = user.city;
                    // read user.email
                    userEmail = user.email;
                    // read user.realName
                    userRealName = user.realName;
                    // read user.organizationName
                    userOrganizationName = user.organizationName;
                    // read user.jobNum
                    userJobNum = user.jobNum;
                    // read user.mobile
                    userMobile = user.mobile;
                }


                // read TextUtils.isEmpty(user.organizationName)
                textUtilsIsEmptyUserOrganizationName = android.text.TextUtils.isEmpty(userOrganizationName);
            if((dirtyFlags & 0x5L) != 0) {
                if(textUtilsIsEmptyUserOrganizationName) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read TextUtils.isEmpty(user.organizationName) ? View.GONE : View.VISIBLE
                OrganizationNameTextAndroidViewViewGONEViewVISIBLE = ((textUtilsIsEmptyUserOrganizationName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The visibilities are applied under the same 0x4 test that computed them, so the default
        // value 0 of the locals never reaches a view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.jobNumText.setVisibility(JobNumTextAndroidViewViewVISIBLEViewGONE);
            this.tvPersonalCenterCreditCard.setVisibility(TvPersonalCenterCreditCardAndroidViewViewVISIBLEViewGONE);
        }
        // A null listener passed through here clears click handling on all six views at once.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnPersonalCenterLogout.setOnClickListener(clickListener);
            this.llPersonalInfo.setOnClickListener(clickListener);
            this.tvPersonalCenterCollection.setOnClickListener(clickListener);
            this.tvPersonalCenterCreditCard.setOnClickListener(clickListener);
            this.tvPersonalCenterFeedback.setOnClickListener(clickListener);
            this.tvPersonalCenterIntercalate.setOnClickListener(clickListener);
        }
        // The email goes to tvPersonalCenter. The organization name's text and its visibility are
        // updated together, so an empty name is always hidden.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.realNameText, userRealName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, userCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobNumText, userJobNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileText, userMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.organizationNameText, userOrganizationName);
            this.organizationNameText.setVisibility(OrganizationNameTextAndroidViewViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonalCenter, userEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): QCVersionManager.getInstance().enableCreditCard() == false
        flag 4 (0x10L): QCVersionManager.getInstance().enableCreditCard() == true
        flag 5 (0x20L): QCVersionManager.getInstance().enableJobNumber() == false
        flag 6 (0x40L): QCVersionManager.getInstance().enableJobNumber() == true
        flag 7 (0x80L): TextUtils.isEmpty(user.organizationName) == false
        flag 8 (0x100L): TextUtils.isEmpty(user.organizationName) == true
    flag mapping end*/
}
