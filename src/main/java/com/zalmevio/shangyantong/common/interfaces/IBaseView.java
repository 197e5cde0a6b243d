/*
 * Contract a view offers its presenter: progress dialogs, a centered toast, a network error
 * string, and navigation by scheme or Intent, on top of ILoadView's loading states.
 */
package com.zalmevio.shangyantong.common.interfaces;

import android.content.Intent;

public interface IBaseView extends ILoadView {

    void closeProgressDialog();

    void showProgressDialog(boolean cancelable);

    void showProgressDialog(boolean cancelable, String msg);

    String getNetworkErrorString();

    void startActivity(String scheme);

    void showCenterToast(String msg);

    void startActivity(String scheme, Object params, int type);

    void startActivityForResult(Intent intent, int requestCode);
}
