/*
 * Store-list presenter that, after the shared setup, posts a count request and turns the reply
 * into the apply hint. initView calls requestCount, which sends the request with this object as
 * its handler. onRequestFinish then reads applyCount and availableCount and passes them to
 * setApplyHintText, which also updates the counts that clickAddAglaia checks.
 */
package com.zalmevio.shangyantong.aglaia.presenter;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.shangyantong.aglaia.view.INewMyStoreView;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

public class NewMyStorePresenter extends BaseMyStorePresenter<INewMyStoreView>
        implements RequestHandler<ApiRequest, ApiResponse> {

    private ApiService apiService;
    /**
     * Kept so that onRequestFinish can match a reply to the latest count request by identity;
     * replies to any other request are ignored.
     */
    private BaseApiRequest apiRequestCount;

    public NewMyStorePresenter(ApiService apiService) {
        super();
        this.apiService = apiService;
    }

    @Override
    public void initView() {
        super.initView();
        requestCount();
    }

    private void requestCount() {
        apiRequestCount = new BaseApiRequest("/aglaia/applyCount", "POST");
        HttpServiceUtil.Companion.postApiByOld(apiRequestCount, this);
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        ResultModel resultModel = apiResponse.getResultModel();
        // Only status 0 is handled. Example: data {applyCount: 3, availableCount: 0} gives hint
        // counts 3 and 0, and under isSytLilly this blocks further adds.
        if (apiRequest == apiRequestCount && resultModel.status == 0) {
            JsonObject data = resultModel.data.getAsJsonObject();
            int applyCount = data.get("applyCount").getAsInt();
            int availableCount = data.get("availableCount").getAsInt();
            setApplyHintText(applyCount, availableCount);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {

    }
}
