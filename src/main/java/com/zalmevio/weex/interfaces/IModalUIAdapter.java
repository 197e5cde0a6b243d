package com.zalmevio.weex.interfaces;

import com.taobao.weex.bridge.JSCallback;

/**
 * 弹窗、loading 等原生界面，由承载 Weex 页面的 Activity 提供给 modalUI 模块
 */
public interface IModalUIAdapter {

    void showToast(String message);

    /**
     * 点击左右按钮分别回调 "left" / "right"
     */
    void showAlert(String title, String message, String leftTitle, String rightTitle, JSCallback jsCallback);

    void showProgress();

    void dismissProgress();

    void showLoading();

    void showLoadingEmpty(String tips, String url);

    void showLoadingFailure();

    void dismissLoading();

    /**
     * 点击第 i 个按钮回调 i，点击取消回调 cancelCallback
     */
    void showSheet(String[] buttons, String cancelButton, JSCallback callback, JSCallback cancelCallback);

    /**
     * 页面销毁时释放
     */
    void destroy();
}
