/*
 * View contract for the personal info screen: it shows a UserProfileModel, toggles the email,
 * city, cost-center and invoice-title sections, can lock the invoice title against editing and
 * opens the invoice-title picker.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public interface IPersonalInfoView extends IBaseView {
    void setUserProfile(UserProfileModel profile);
    void setEmailVisible(boolean show);
    void setCityVisible(boolean show);
    void setCostCenterVisibility(boolean visibility);
    void setInvoiceTitleVisibility(boolean visibility);
    void startChangeInvoiceTitleActivity();
    void setInvoiceTitleEditable(boolean editable);
    void setConfigureView(UserProfileModel profile);
}
