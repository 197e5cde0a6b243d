/*
 * View contract for a personal center screen that shows a UserProfileModel, can hide the email
 * entry and can close itself.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public interface IPersonaCenterView extends IBaseView {
    void finish();
    void setUserProfile(UserProfileModel profile);
    void setEmailVisible(boolean show);
}
