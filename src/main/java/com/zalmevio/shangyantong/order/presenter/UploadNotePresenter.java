/*
 * Runs the receipt-upload flow as a chain of requests. verifyAlipayScreenShot checks a payment
 * screenshot, and a passing result asks the view to bind the photos. bindTicketPhoto then posts
 * the invoice, receipt and payment-bill images, and its success calls orderFinish for the same
 * order. Replies are routed by comparing the request against the stored request fields. The
 * progress dialog is closed on error paths and after the finish reply, but not while one request
 * hands off to the next.
 */
package com.zalmevio.shangyantong.order.presenter;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.order.view.IUploadNoote;
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel;

import java.util.HashMap;
import java.util.Map;

public class UploadNotePresenter extends BasePresenter<IUploadNoote> implements RequestHandler<ApiRequest, ApiResponse> {
    BaseApiRequest bindPhotoRequest;
    BaseApiRequest orderFinishRequest;
    /**
     * Saved by bindTicketPhoto so the success reply can pass it to orderFinish.
     */
    String orderId;
    BaseApiRequest verifyAliPayRequest;
    ApiService service;

    public UploadNotePresenter(ApiService service) {
        this.service = service;
    }

    /**
     * The alipay argument is sent under the key payBill, next to the invoice, the receipt and the
     * order id.
     */
    public void bindTicketPhoto(String invoice, String receipt, String alipay, String orderId) {
        this.orderId = orderId;
        bindPhotoRequest = new BaseApiRequest(WholeApi.BIND_TICKET_PHOTO, "POST");
        Map<String, String> param = new HashMap<>();
        param.put("invoice", invoice);
        param.put("receipt", receipt);
        param.put("payBill", alipay);
        param.put("orderId", orderId);
        bindPhotoRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(bindPhotoRequest, this);
    }

    /**
     * The order id is sent under the key orderNum.
     */
    public void orderFinish(String orderId) {
        orderFinishRequest = new BaseApiRequest(WholeApi.ORDER_FINISH_JAVA, "POST");
        Map<String, String> param = new HashMap<>();
        param.put("orderNum", orderId);
        orderFinishRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(orderFinishRequest, this);
    }

    public void verifyAlipayScreenShot(String imgUrl, String money, String time) {
        verifyAliPayRequest = new BaseApiRequest("/verifyAlipayScreenShot/", "POST", 0, 30 * 1000);
        Map<String, Object> param = new HashMap<>();
        param.put("imgurl", imgUrl);
        param.put("money", money);
        param.put("time", time);
        verifyAliPayRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(verifyAliPayRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (request == bindPhotoRequest) {
            if (resultModel.status == 0) {
                orderFinish(orderId);
            } else {
                getView().showCenterToast(resultModel.message);
                getView().closeProgressDialog();
            }
        } else if (request == orderFinishRequest) {
            if (resultModel.status == 0) {
                getView().skipPaySuccess();
            } else {
                getView().showCenterToast(resultModel.message);
            }
            getView().closeProgressDialog();

        } else if (request == verifyAliPayRequest) {
            // A decode that yields null is reported as a parse error. A check that does not pass
            // hands the model to the view's failure dialog, and a passing one asks the view to
            // start the photo binding.
            if (resultModel.status == 0) {
                VerifyAliPayModel model = GsonConverter.decode(resultModel.data, VerifyAliPayModel.class);
                if (model == null) {
                    getView().showCenterToast("解析验证数据出错");
                    getView().closeProgressDialog();
                } else {
                    //验证通过
                    if (model.getPassed()) {
                        getView().bindTicketPhoto();
                    } else {
                        getView().showFailedDialog(model);
                    }
                }
            } else {
                getView().showCenterToast(resultModel.message);
                getView().closeProgressDialog();
            }
        }
    }

    /**
     * Clears whichever field matched, then shows a network error toast and closes the progress
     * dialog for every failure.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == bindPhotoRequest) {
            bindPhotoRequest = null;
        } else if (request == orderFinishRequest) {
            orderFinishRequest = null;
        } else if (request == verifyAliPayRequest) {
            verifyAliPayRequest = null;
        }
        getView().showCenterToast("网络异常");
        getView().closeProgressDialog();
    }
}
