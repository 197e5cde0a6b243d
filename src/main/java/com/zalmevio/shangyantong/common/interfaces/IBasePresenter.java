/*
 * Declares the lifecycle hooks a presenter exposes: resume, pause and destroy.
 */
package com.zalmevio.shangyantong.common.interfaces;

/**
 * 对应于MVP
 * 用于定义Presenter interface
 */
public interface IBasePresenter {
    void resume();
    void pause();

    void destroy();
}
