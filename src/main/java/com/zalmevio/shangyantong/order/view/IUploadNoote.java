/*
 * Callbacks the receipt-upload screen implements: jumping to payment success, binding the ticket
 * photo, and showing failure or progress dialogs.
 */
package com.zalmevio.shangyantong.order.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel;

/**
 * 上传小票页面回调接口
 */

public interface IUploadNoote extends IBaseView {

    void skipPaySuccess();
    void bindTicketPhoto();

    void showFailedDialog(VerifyAliPayModel model);

    void showProgressDialog(String message);
}
