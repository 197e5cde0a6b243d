/*
 * Lets the user submit a payment voucher together with its verification result. `init` reads three
 * values from the launching Intent: the order, the verification result and the voucher image URL.
 * It then passes the verification result to the view. `uploadPaymentVoucher` checks the rule
 * explanations and posts the voucher, with this presenter as the request callback. The progress
 * dialog opens in `onRequestStart` and closes in both `onRequestFinish` and `onRequestFailed`.
 * `init` must run before `uploadPaymentVoucher`, because the lateinit fields are filled only
 * there.
 */
package com.zalmevio.shangyantong.pay.presenter

import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zalmevio.datamodel.ResultModel
import com.zalmevio.dataservice.base.RequestHandler
import com.zalmevio.dataservice.request.ApiRequest
import com.zalmevio.dataservice.response.ApiResponse
import com.zalmevio.dataservice.service.ApiService
import com.zalmevio.mvp.BasePresenter
import com.zalmevio.shangyantong.api.WholeApi
import com.zalmevio.shangyantong.app.BaseApiRequest
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil
import com.zalmevio.shangyantong.datamodel.OrderDetailModel
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel
import com.zalmevio.shangyantong.pay.view.IUploadPayInfoView

class UploadPayInfoPresenter(var apiService: ApiService) : BasePresenter<IUploadPayInfoView>(), RequestHandler<ApiRequest, ApiResponse>{
    lateinit var intent: Intent
    lateinit var verifyAliPayModel: VerifyAliPayModel
    lateinit var orderDetailModel: OrderDetailModel
    /**
     * Holds the request in flight so the callbacks can tell it apart from other requests; the
     * `when` branches compare by equality.
     */
    private var uploadRequest: BaseApiRequest? = null
    lateinit var imgUrl: String

    override fun onRequestStart(request: ApiRequest?) {
        getView()!!.showProgressDialog(true)
    }

    override fun onRequestFailed(request: ApiRequest?, response: ApiResponse?) {
        getView()!!.closeProgressDialog()
        when (request) {
            uploadRequest -> {
                // Cleared so the failed request no longer matches the upload branch in later
                // callbacks.
                uploadRequest = null
                getView()!!.showCenterToast("网络异常")
            }
            else -> {
            }
        }
    }

    override fun onRequestProgress(request: ApiRequest?, current: Int, total: Int) {
    }

    override fun onRequestFinish(request: ApiRequest?, response: ApiResponse?) {
        getView()!!.closeProgressDialog()
        val resultModel: ResultModel = response!!.resultModel
        when (request) {
            uploadRequest -> {
                // Only status 0 leads on to `jumpPage` with the order read in `init`; any other
                // status shows the server's message instead.
                if (resultModel.status == 0) {
                    getView()!!.jumpPage(orderDetailModel)
                } else {
                    getView()!!.showCenterToast(resultModel.message)
                }
            }
            else -> {
            }
        }
    }


    fun init(intent: Intent)
    {
        this.intent = intent
        getIntentData()
        getView()!!.initView(verifyAliPayModel)
    }

    private fun getIntentData()
    {
        // These keys match the extras that `AliPayVerifyFailedView` puts into its Intent; a
        // missing extra throws through the `!!` here, before `initView` runs.
        orderDetailModel = intent.getParcelableExtra<OrderDetailModel>("model")!!
        verifyAliPayModel = intent.getParcelableExtra<VerifyAliPayModel>("verifyAliPayModel")!!
        imgUrl = intent.getStringExtra("imgUrl")!!
    }

    fun uploadPaymentVoucher() {
        var isPass = true
        // Every rule with status 0 must come with an explanation before uploading
        for (itemData in verifyAliPayModel.rules!!) {
            // A rule with a non-zero status passes even without a reason; the first rule that
            // fails ends the loop, so the toast appears only once.
            if (TextUtils.isEmpty(itemData.reason) && itemData.status == 0) {
                isPass = false
                getView()!!.showCenterToast("请填写说明")
                break
            }
        }
        if (!isPass) {
            return
        }
        // The whole verification model is serialized with fastjson under `againstRuleDesc`, next
        // to the flat fields taken from it.
        val map = mapOf(
                Pair("orderId", orderDetailModel.orderId),
                Pair("amount", verifyAliPayModel.money),
                Pair("paymentTime", verifyAliPayModel.time),
                Pair("paymentWay", verifyAliPayModel.payMethod),
                Pair("paymentVoucher", imgUrl),
                Pair("verifyFailReason", verifyAliPayModel.faildReason),
                Pair("againstRuleDesc", JSON.toJSONString(verifyAliPayModel))
        )

        uploadRequest = BaseApiRequest(WholeApi.UPLOAD_PAY_VOUCHER, "POST")
        uploadRequest!!.setParams(map)
        // Results come back through this presenter's `RequestHandler` callbacks, which update the
        // view.
        HttpServiceUtil.postApiByOld(uploadRequest!!, this)
    }
}
