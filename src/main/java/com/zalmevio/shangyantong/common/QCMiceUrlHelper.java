/*
 * Loads the MICE entry URLs for the current city and keeps the decoded model. Creating the
 * singleton sends the request, and initData sends it again, for example after the city changes.
 * Each call stores a new request object, and only the reply to the latest one is applied.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.model.MiceUrlModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.HashMap;

public class QCMiceUrlHelper implements RequestHandler<ApiRequest, ApiResponse> {

    private static QCMiceUrlHelper miceUrlHelper;

    private MiceUrlModel model;

    private BaseApiRequest miceUrlApiRequest;

    private QCMiceUrlHelper() {
        getMiceUrl();
    }

    public static QCMiceUrlHelper getInstance() {
        if (miceUrlHelper == null) {
            miceUrlHelper = new QCMiceUrlHelper();
        }
        return miceUrlHelper;
    }

    public void initData(){
        getMiceUrl();
    }

    /**
     * Never returns null: before any successful reply an empty model is created, and a later reply
     * replaces the field, so references taken earlier still point to the empty model.
     */
    public MiceUrlModel getMiceUrlModel(){
        if (model == null) {
            model = new MiceUrlModel();
        }
        return model;
    }

    private void getMiceUrl(){
        miceUrlApiRequest = new BaseApiRequest("/server/getMiceUrl", "POST", 5);
        HashMap<String, String> miceEntryLoadParamsMap = new HashMap<>();
        // The city ID comes from QCCityHelper and is "" if no city was ever saved.
        miceEntryLoadParamsMap.put("city_id", QCCityHelper.getInstance().getCityId());
        miceUrlApiRequest.setParams(miceEntryLoadParamsMap);
        HttpServiceUtil.Companion.postApiByOld(miceUrlApiRequest, QCMiceUrlHelper.this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int index, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel result = resp.getResultModel();
        if (req == miceUrlApiRequest) {
            // A failed status or missing data leaves the previous model in place.
            if (result.status == 0 && result.data != null) {
                model = GsonConverter.decode(result.data, MiceUrlModel.class);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

    }
}
