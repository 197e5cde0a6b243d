/*
 * Declares the two callbacks `UploadPayInfoPresenter` needs beyond the base view: showing the
 * verification result and moving on after a successful upload.
 */
package com.zalmevio.shangyantong.pay.view

import com.zalmevio.shangyantong.common.interfaces.IBaseView
import com.zalmevio.shangyantong.datamodel.OrderDetailModel
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel

interface IUploadPayInfoView: IBaseView {
    fun initView(verifyAliPayModel: VerifyAliPayModel)
    fun jumpPage(orderDetailModel: OrderDetailModel)
}
