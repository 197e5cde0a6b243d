/*
 * Contract for the page shown after registering or logging in. Callers fill in its title, icon,
 * explanation, hint, user profile and log and email buttons, and can then open the login page or
 * show a toast when a request fails.
 */
package com.zalmevio.shangyantong.register.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public interface IRegisterSuccessView extends IBaseView{

    //注册、登入时  成功页面的状态常量
    int STATUS_LOG = 0;
    int STATUS_REGISTER = 1;
    int STATUS_GSK = 2;

    //设置标题
    void setTitle(String title);
    //设置logo
    void setIcon(int resid);
    //设置说明
    void setExplainText(String text);
    //是否展示用户信息
    void setUserInfoVisible(boolean visible);
    //传入用户信息
    void setUserProfile(UserProfileModel profile);
    //设置提示信息
    void setHintText(String hint);
    //设置日志按钮
    void setLogBtn(String status);
    //设置邮件按钮
    void setEmailBtn(boolean clickable, String email);
    //跳转到登录页面
    void startHomeLoginActivity();
    //请求失败提示
    void showRequestFailedToast();

}
