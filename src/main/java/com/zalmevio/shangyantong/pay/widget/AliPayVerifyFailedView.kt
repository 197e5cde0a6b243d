/*
 * Shows a popup when a payment voucher fails verification and lets the user either close it or
 * continue. The caller supplies the verification result, the order and the image URL through the
 * setters; the hint text follows the result's `isInaccurate` flag. Continuing with an inaccurate
 * result posts the voucher at once and, on success, opens the order detail screen. Otherwise it
 * opens `UploadPayInfoActivity` with the same three values so the rules can be explained there.
 * All three setters must be called before the right button is pressed, because the fields are
 * lateinit.
 */
package com.zalmevio.shangyantong.pay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.view.View
import android.view.animation.Animation
import com.alibaba.fastjson.JSON
import com.zalmevio.datamodel.ResultModel
import com.zalmevio.dataservice.base.RequestHandler
import com.zalmevio.dataservice.request.ApiRequest
import com.zalmevio.dataservice.response.ApiResponse
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.api.WholeApi
import com.zalmevio.shangyantong.app.BaseApiRequest
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil
import com.zalmevio.shangyantong.databinding.AliPayVerifyFailedBinding
import com.zalmevio.shangyantong.datamodel.OrderDetailModel
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity
import com.zalmevio.shangyantong.pay.activity.UploadPayInfoActivity
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel
import com.zalmevio.shangyantong.utils.ToastUtils
import razerdp.basepopup.BasePopupWindow

class AliPayVerifyFailedView(context: Context) : BasePopupWindow(context), View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Holds the request in flight; the callbacks in this popup do not compare against it.
     */
    private var uploadRequest: BaseApiRequest? = null
    private lateinit var binding: AliPayVerifyFailedBinding
    private lateinit var orderDetailModel: OrderDetailModel
    private lateinit var verifyAliPayModel: VerifyAliPayModel
    private lateinit var url:String

    /**
     * Reads `binding`, so this relies on `onCreatePopupView` having run during the superclass
     * constructor; otherwise the lateinit read throws.
     */
    init {
        binding.btnLeft.setOnClickListener(this)
        binding.btnRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_left -> dismiss()
            R.id.btn_right -> jumpPage()
        }
    }

    private fun updateView() {
        // `isInaccurate` chooses between a manual-check notice and a request to explain the risk,
        // matching the two branches in `jumpPage`.
        if(verifyAliPayModel.isInaccurate){
            binding.tvFailedHint.text = "系统识别支付宝凭证未成功，如继续上传将由人工进行验证"
        }else{
            binding.tvFailedHint.text = "系统识别支付凭证存在风险，如继续上传需对风险进行说明，以便风险审核"
        }
    }

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return getDefaultAlphaAnimation()
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.view_alipay_verify_failed_dialog)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    @SuppressLint("WrongViewCast")
    override fun initAnimaView(): View {
        return binding.llDialog
    }

    /**
     * Updates the hint straight away, so the view must already be bound when this is called.
     */
    fun setVerifyAliPayModel(verifyAliPayModel: VerifyAliPayModel){
        this.verifyAliPayModel = verifyAliPayModel
        updateView()
    }
    fun setOrderDetailModel(orderDetailModel: OrderDetailModel){
        this.orderDetailModel = orderDetailModel
    }
    fun setImageUrl(url: String){
        this.url = url
    }

    private fun jumpPage() {
        dismiss()
        // These extra keys are the ones `UploadPayInfoPresenter` reads back; renaming one on
        // either side breaks the other.
        if(!verifyAliPayModel.isInaccurate){
            val intent = Intent(context,UploadPayInfoActivity::class.java)
            intent.putExtra("model",orderDetailModel)
            intent.putExtra("verifyAliPayModel",verifyAliPayModel)
            intent.putExtra("imgUrl",url)
            context.startActivity(intent)
        }else if(verifyAliPayModel.isInaccurate){
            // Unrecognized voucher: upload it directly and return to the order detail once it is
            // uploaded
            uploadPaymentVoucher()
        }
    }

    /**
     * Sends the same fields as `UploadPayInfoPresenter`'s upload, but skips that presenter's check
     * that rules have explanations.
     */
    private fun uploadPaymentVoucher() {
        val map = mapOf(
                Pair("orderId", orderDetailModel.orderId),
                Pair("amount", verifyAliPayModel.money),
                Pair("paymentTime", verifyAliPayModel.time),
                Pair("paymentWay", verifyAliPayModel.payMethod),
                Pair("paymentVoucher", url),
                Pair("verifyFailReason", verifyAliPayModel.faildReason),
                Pair("againstRuleDesc", JSON.toJSONString(verifyAliPayModel))
        )

        uploadRequest = BaseApiRequest(WholeApi.UPLOAD_PAY_VOUCHER, "POST")
        uploadRequest!!.setParams(map)
        HttpServiceUtil.postApiByOld(uploadRequest!!, this)
    }

    override fun onRequestStart(request: ApiRequest?) {
    }

    override fun onRequestFailed(request: ApiRequest?, response: ApiResponse?) {
        // This popup shows no progress indicator, so a failure appears only as this toast.
        ToastUtils.showCenterToast(context, context.getString(R.string.network_abnormity))
    }

    override fun onRequestProgress(request: ApiRequest?, current: Int, total: Int) {
    }

    override fun onRequestFinish(request: ApiRequest?, response: ApiResponse?) {
        // A null response throws here through the `!!`.
        val resultModel: ResultModel = response!!.resultModel
        val status = resultModel.status
        // Any non-zero status stops here with the server's message and no navigation.
        if (status != 0) {
            ToastUtils.showCenterToast(context, resultModel.message)
            return
        }
        // CLEAR_TOP finishes any activities above an existing order detail screen in the task.
        val intent = Intent(context, OrderDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("model",orderDetailModel)
        intent.putExtra("verifyAliPayModel",verifyAliPayModel)
        context.startActivity(intent)
    }
}
