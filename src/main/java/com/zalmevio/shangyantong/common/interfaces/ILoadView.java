/*
 * Switches a view among loading states: in progress, empty (icon, title, optional tip), failure,
 * network error, or dismissed.
 */
package com.zalmevio.shangyantong.common.interfaces;

public interface ILoadView {
    void showLoadingView();

    void showLoadingEmpty(int icon, CharSequence title);

    void showLoadingEmpty(int icon, CharSequence title, CharSequence tip);

    void showLoadingFailure();

    void showLoadingNetError();

    void dismissLoading();
}
