/*
 * Fills the personal info screen from the profile cached in QCAccountManager. initData decides row
 * visibility from version flags and profile contents. resume only re-reads the profile and
 * refreshes the values shown, without recomputing visibility. Clicks on the invoice title open the
 * change screen only when isEddingPharm was true at initData time.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.view.IPersonalInfoView;

/**
 * 个人资料修改
 */
public class PersonalInfoPresenter extends BasePresenter<IPersonalInfoView> {

    private UserProfileModel userProfileModel;
    /**
     * Stays false until initData runs, so a click before that does nothing.
     */
    private boolean editable;

    public PersonalInfoPresenter() {
        userProfileModel = QCAccountManager.getInstance().getUserProfileModel();
    }

    public void initData() {
        // Each of these two rows needs both its version flag and a non-empty profile value.
        getView().setCostCenterVisibility(QCVersionManager.getInstance().enableCostCenter() && !TextUtils.isEmpty(userProfileModel.costCenter));
        getView().setInvoiceTitleVisibility(QCVersionManager.getInstance().enableInvoiceTitle() && !TextUtils.isEmpty(userProfileModel.invoiceTitle));
        editable = QCVersionManager.getInstance().isEddingPharm();
        getView().setInvoiceTitleEditable(editable);
        // City and email rows show in GSK builds, or when the value is empty; a non-GSK build with
        // a non-empty city hides the city row.
        getView().setCityVisible(QCVersionManager.getInstance().isGSK() || TextUtils.isEmpty(userProfileModel.city));
        getView().setEmailVisible(QCVersionManager.getInstance().isGSK() || TextUtils.isEmpty(userProfileModel.email));
        getView().setUserProfile(userProfileModel);
        getView().setConfigureView(userProfileModel);
    }

    @Override
    public void resume() {
        // The profile is re-read here so that changes made on the invoice title screen appear
        // after returning.
        userProfileModel = QCAccountManager.getInstance().getUserProfileModel();
        getView().setUserProfile(userProfileModel);
    }

    public void invoiceTitleOnClick(){
        if (editable){
            getView().startChangeInvoiceTitleActivity();
        }
    }

}
