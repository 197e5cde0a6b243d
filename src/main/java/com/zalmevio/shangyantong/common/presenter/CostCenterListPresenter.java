/*
 * Finds cost centers whose title starts with a typed keyword. getAllCostCenter preloads the full
 * list into allList by sending empty keywords. Once that cache is filled,
 * searchCostCenterByKeyword filters locally; until then, each search goes to the server with its
 * keywords. Both callbacks act only on the request object held in requestCostCenter. The keywords
 * captured in requestKeywords at send time choose between caching the reply and showing it.
 */
package com.zalmevio.shangyantong.common.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.common.view.ICostCenterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostCenterListPresenter extends BasePresenter<ICostCenterListView>
        implements RequestHandler<ApiRequest, ApiResponse> {
    private BaseApiRequest requestCostCenter;
    /**
     * Filled only by replies to empty-keyword requests; once it is non-empty, searches stop going
     * to the server.
     */
    private List<SimpleModel> allList;

    private List<SimpleModel> filterList;
    private String keywords;
    /**
     * Snapshot of keywords taken when the last request was sent, so a later search that changes
     * keywords does not alter how that reply is handled.
     */
    private String requestKeywords;
    private ApiService apiService;

    public CostCenterListPresenter(ApiService apiService) {
        allList = new ArrayList<>();
        this.apiService = apiService;
    }

    public void searchCostCenterByKeyword(String keywords) {
        this.keywords = keywords;
        if (TextUtils.isEmpty(keywords)) {
            getView().clearData();
            return;
        }
        // Example: with cached titles "Beijing", "bj-2" and "Abj", keyword "BJ" keeps only "bj-2",
        // because the match is a case-insensitive prefix on title.
        if (allList.size() != 0) {
            if (filterList == null) {
                filterList = new ArrayList<>();
            }
            filterList.clear();
            for (SimpleModel simpleModel : allList) {
                if (simpleModel.title.toLowerCase().startsWith(keywords.toLowerCase())) {
                    filterList.add(simpleModel);
                }
            }
            updataView(filterList);
        } else {
            // With no cache yet, the server does the filtering and its reply is shown directly.
            requestCostCenter();
        }
    }

    public void getAllCostCenter() {
        keywords = "";
        requestCostCenter();
    }

    private void requestCostCenter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keywords", keywords);
        requestKeywords = keywords;
        // A new request object is built each time, so replies to earlier requests fail the
        // identity check in the callbacks.
        requestCostCenter = new BaseApiRequest("/tool/getCostCenterList", "POST");
        requestCostCenter.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestCostCenter, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int total) {
    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        if (request == requestCostCenter) {
            ResultModel resultModel = response.getResultModel();
            // A non-zero status leaves the view untouched, and requestCostCenter is cleared below.
            if (resultModel.status == 0) {
                SimpleListModel listModel = GsonConverter.decode(resultModel.data, SimpleListModel.class);
                // The keywords sent with the request decide how the response is used.
                if (TextUtils.isEmpty(requestKeywords)) {//取到所有数据后用keywords来过滤
                    if (listModel.list != null) {
                        allList.addAll(listModel.list);
                    }
                    return;
                } else {
                    // The server result replaces filterList rather than merging into it.
                    filterList = listModel.list;
                    updataView(filterList);
                }
            }
            requestCostCenter = null;
        }
    }

    /**
     * Null or empty lists switch the view to its empty state, but setData is still called, so the
     * view may receive null.
     */
    private void updataView(List<SimpleModel> list) {
        if (list == null || list.size() == 0) {
            getView().showLoadingEmpty();
        } else {
            getView().dismissLoading();
        }
        getView().setData(list);
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == requestCostCenter) {
            // Preload failures (sent with empty keywords) are silent and leave requestCostCenter set.
            if (!TextUtils.isEmpty(requestKeywords)) {
                getView().showLoadingFailure();
                requestCostCenter = null;
            }
        }
    }


}
