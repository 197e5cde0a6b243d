/*
 * Sends the takeaway confirm-meal POST for one order and drives the view through it. confirmOrder
 * builds the request, keeps it in confirmMealRequest and posts it with this presenter as the
 * handler. Each callback acts only when its request is that same object, so replies to other
 * requests are ignored. The field is cleared once a finish or failure arrives, and the callbacks
 * rely on that order.
 */
package com.zalmevio.shangyantong.takeaway.presenter;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.takeaway.view.ICheckOrderInfoView;
import com.zalmevio.shangyantong.text.ConstUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：外卖确认订单
 */
public class CheckOrderInfoPresenter extends BasePresenter<ICheckOrderInfoView> implements RequestHandler<ApiRequest, ApiResponse> {

    private ApiService apiService;
    private BaseApiRequest confirmMealRequest;//确认收餐


    public CheckOrderInfoPresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    public void confirmOrder(String orderNum) {
        // A new request object replaces any earlier one, so a late reply to the earlier request
        // fails the identity checks below and is dropped.
        confirmMealRequest = new BaseApiRequest(WholeApi.WAIMAI_CONFIRM_MEAL,"POST");
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderNum);
        confirmMealRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(confirmMealRequest,this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        if (request == confirmMealRequest) {
            ICheckOrderInfoView iCheckOrderInfoView = getView();
            iCheckOrderInfoView.showProgressDialog(true);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest request, int bytesWritten, int totalSize) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();

        if (request == confirmMealRequest) {
            getView().closeProgressDialog();
            // Only status 0 (successCode) opens the evaluation screen, but the server message is
            // toasted for every finished reply, success or not.
            if(resultModel.status == ConstUtils.ResponseCode.successCode) {
                getView().starTakeawayEvaluateActivity();
            }
            getView().showCenterToast(resultModel.message);
            confirmMealRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        // A transport failure only closes the dialog; no toast is shown.
        if (request == confirmMealRequest) {
            getView().closeProgressDialog();
            confirmMealRequest = null;
        }

    }

}
