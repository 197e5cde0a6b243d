/*
 * Posts edited user fields to /my/changeUserInfo, using whatever params map the caller builds. The
 * progress dialog opens when the request starts and closes on finish or failure. Only the callback
 * for the request held in requestData updates the view, and that field is then cleared, so any
 * further callbacks for it are ignored.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.usercenter.view.IEditUserInfoView;

import java.util.Map;

public class EditUserInfoPresenter extends BasePresenter<IEditUserInfoView> implements RequestHandler<ApiRequest, ApiResponse> {

    private BaseApiRequest requestData;
    private ApiService apiService = null;



    public EditUserInfoPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Each call replaces requestData, so callbacks for an earlier request no longer match; they
     * only close the dialog.
     */
    public void requestApi(Map<String, String> params) {
        requestData = new BaseApiRequest("/my/changeUserInfo", "POST");
        requestData.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestData, this);
    }


    @Override
    public void onRequestStart(ApiRequest apiRequest) {
        this.getView().showProgressDialog(true);
    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i2) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Closed for every callback, before the identity check.
        getView().closeProgressDialog();
        if (apiRequest == requestData){
            // Status 0 calls updateFinish. The server message is then toasted whatever the status.
            if (apiResponse.getResultModel().status==0){
                getView().updateFinish();
            }
            getView().showCenterToast(apiResponse.getResultModel().message);
            requestData = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        getView().closeProgressDialog();
        if (apiRequest == requestData){
            getView().showCenterToast(getView().getNetworkErrorString());
            requestData=null;
        }
    }
}
