/*
 * Contract for the phone verification step of registration: set up the screen and title, check the
 * phone number, request a code, show or hide the hint and password sections, and open the success
 * page.
 */
package com.zalmevio.shangyantong.register.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

public interface IRegisterVerifyView extends IBaseView{

    //初始化View
    void initView();
    //设置标题
    void setTitleBar(String hint);
    //验证电话号码
    boolean verifyPhone();
    //请求验证码
    void requestVerifyCode();
    //设置通用提示文字显示
    void setBaseHintVisible(boolean isVisible);
    //设置注册密码布局是否显示
    void setLlRegisterPasswordVisibility(boolean isVisible);
    //跳转到注册成功页面
    void startRegisterSuccessActivity();

}
