/*
 * Full-page states for a list load: loading, empty and error, plus toast messages.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：请求View层
 */
public interface ILoadView {

    void showLoading();

    void dismissLoading();

    void showLoadingEmpty();

    void showLoadingError(int statusCode);

    void showCenterToast(String msg);

}
