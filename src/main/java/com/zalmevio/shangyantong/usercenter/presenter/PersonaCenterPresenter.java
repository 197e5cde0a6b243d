/*
 * Personal center screen. Building the presenter asks QCAccountManager to request user info. Each
 * resume reads the cached profile and pushes it to the view. The email row shows only in non-GSK
 * builds when the email is non-empty.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.view.IPersonaCenterView;

/**
 * 个人中心
 */
public class PersonaCenterPresenter extends BasePresenter<IPersonaCenterView> {
    /**
     * Replaced on every resume. initData reads model.email, so it needs a non-null profile from
     * QCAccountManager.
     */
    private UserProfileModel model;

    public PersonaCenterPresenter() {
        QCAccountManager.getInstance().requestUserInfo();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        getView().setUserProfile(model);
        // 非GSK版本且邮箱不为空时显示邮箱
        if (!QCVersionManager.getInstance().isGSK() && !TextUtils.isEmpty(model.email)) {
            getView().setEmailVisible(true);
        } else {
            getView().setEmailVisible(false);
        }
    }

    @Override
    public void resume() {
        model = QCAccountManager.getInstance().getUserProfileModel();
        initData();
    }

    /**
     * The account is logged out before the screen closes.
     */
    public void logout() {
        QCAccountManager.getInstance().logout();
        getView().finish();
    }

}
