/*
 * View callbacks for editing user info: making a choice, saving, and finishing the update.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

public interface IEditUserInfoView extends IBaseView{
    void onChoice();
    void onSave();
    void updateFinish();
}
