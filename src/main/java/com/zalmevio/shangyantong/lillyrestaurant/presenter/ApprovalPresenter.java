/*
 * Sends one batch approve or reject request for the selected restaurants and reports the outcome
 * to an IApprovalView. Both entry points validate the id string, then build a POST to the approve
 * endpoint and keep it in approveRequest. The callbacks act only when the request they receive is
 * that same instance, and then clear the field. destroy aborts the request if it is still pending.
 */
package com.zalmevio.shangyantong.lillyrestaurant.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.lillyrestaurant.view.IApprovalView;

import java.util.HashMap;
import java.util.Map;

public class ApprovalPresenter extends BasePresenter<IApprovalView> implements RequestHandler<ApiRequest, ApiResponse> {
    private ApiService apiService;

    private BaseApiRequest approveRequest;


    public ApprovalPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * An empty or null ids string shows a toast and sends nothing; otherwise the whole string goes
     * out unchanged as source_rids.
     */
    public void onApprovedAgree(String ids){
        if(TextUtils.isEmpty(ids)){
            getView().showCenterToast("请选择您要审批的餐厅");
            return;
        }
        requsetApprove(ids,"AGREE");
    }

    public void onApprovedReject(String ids){
        if(TextUtils.isEmpty(ids)){
            getView().showCenterToast("请选择您要审批的餐厅");
            return;
        }
        requsetApprove(ids,"REJECT");
    }

    /**
     * Overwrites approveRequest, so callbacks from an earlier request still in flight no longer
     * match the field and are ignored.
     */
    private void requsetApprove(String ids,String approveAction){
        Map<String, String> params = new HashMap<>();
        params.put("source_rids", ids);
        params.put("approve_action", approveAction);
        approveRequest = new BaseApiRequest("/recommend/approve", "POST");
        approveRequest.setParams(params);

        HttpServiceUtil.Companion.postApiByOld(approveRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        getView().showProgressDialog(true);
    }


    @Override
    public void onRequestProgress(ApiRequest request, int progress, int total) {

    }


    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse resultObj) {
        // The view is told to update whatever the result status is. A server message is toasted
        // only when it is non-empty.
        if (request == approveRequest) {
            getView().closeProgressDialog();
            ResultModel model = resultObj.getResultModel();
            getView().update();
            if (!TextUtils.isEmpty(model.message)) {
                getView().showCenterToast(model.message);
            }
            approveRequest = null;
        }
    }


    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse resultObj) {
        // On failure the view shows its own network error text and does not refresh.
        if (request == approveRequest) {
            getView().closeProgressDialog();
            approveRequest = null;
            getView().showCenterToast(getView().getNetworkErrorString());
        }
    }


    @Override
    public void destroy() {
        // The base cleanup runs first. The abort afterwards is skipped when no approve request is
        // pending.
        super.destroy();

        if (approveRequest != null) {
            apiService.abort(approveRequest, this, false);
            approveRequest = null;
        }
    }
}
