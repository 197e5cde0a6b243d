/*
 * Runs a paged keyword search of stores, ten per page, for a load/refresh loader. setKey stores
 * the keyword, and requestData sends it along with the current city and version-dependent flags.
 * The request is posted with this object as the handler and kept in requestData. onRequestFinish
 * and onRequestFailed act only when called for that same request object, update page, dataSize and
 * total, and pass the list or an error on through notifyData or notifyError. An empty keyword
 * makes no request and asks the listener to clear its list instead.
 */
package com.zalmevio.shangyantong.aglaia.dataSource;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.loadrefresh.DataSource;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.StoreDetailListModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AglaiaSearchDataSource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Only compared with "recommend", and only when isSytMundi holds.
     */
    private String type; //页面 请求类型

    private ApiService apiService;
    /**
     * The request whose response is still awaited; null when none is pending or once a result has
     * been handled.
     */
    private BaseApiRequest requestData;

    private OnUpdateListViewListener onUpdateListViewListener;

    private int page = 1;
    private int dataSize = 0, total = 0;
    /**
     * Search keyword; set it through setKey before calling requestData, which reads it on every
     * call.
     */
    private String key;

    public AglaiaSearchDataSource(ApiService apiService, String type) {
        this.apiService = apiService;
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public IDataSource.RequestHandle requestData(int index) {
        if (index == 0) {
            this.page = 1;
            this.dataSize = 0;
        }
        // The pending request is dropped first, so its late response fails the identity check in
        // onRequestFinish, including when the keyword is now empty.
        if (requestData != null) {
            requestData = null;
        }
        // A null or empty keyword clears the list through the listener, which must be set by then,
        // and returns a null handle without sending a request.
        if (TextUtils.isEmpty(key)) {
            onUpdateListViewListener.clearList();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("keywords", key);
        params.put("city", QCCityHelper.getInstance().getCity());
        params.put("page", page);
        params.put("pageSize", 10);
        if (QCVersionManager.getInstance().enableUnsigned()){
            // Sent as the string "true", and left out entirely when the flag is off.
            params.put("needUnsigned","true");
        }
        if(QCVersionManager.getInstance().isSytMundi()) {
            // Any type other than "recommend" sends false.
            if(type.equals("recommend")) {
                params.put("searchGaode", true);
            }else{
                params.put("searchGaode", false);
            }
        }
        requestData = new BaseApiRequest("/aglaia/searchAglaia", "POST");
        requestData.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestData,this);
        return new ApiRequestFuture(requestData, this);
    }

    @Override
    public int getNextIndex() {
        return page;
    }

    @Override
    public boolean hasMore() {
        return dataSize < total;
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int currentBytes, int totalBytes) {

    }

    @Override
    public void onRequestFinish(ApiRequest task, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // Responses to a superseded or cleared request are ignored.
        if (task == requestData) {
            if (resultModel.status == 0) {
                StoreDetailListModel model = GsonConverter.decode(resultModel.data, StoreDetailListModel.class);
                if (model.list == null){
                    model.list = new ArrayList<>();
                }
                // page moves forward only on a non-empty page, so an empty result would repeat the
                // same page next time.
                if (model.list.size() > 0) {
                    page++;
                }
                // Example: count 12 gives pages of 10 and 2; after the second, dataSize is 12 and
                // hasMore turns false.
                this.total = model.count;
                this.dataSize += model.list.size();
                // The empty callback fires only when no rows have come in since the last reset;
                // the empty list is still passed on through notifyData.
                if (dataSize == 0) {
                    onUpdateListViewListener.onLoadingEmpty();
                }
                this.notifyData(response.getStatusCode(), model.list, response.isFromCache());
            } else {
                this.notifyError(response.getStatusCode(), new Exception(resultModel.message));
            }
            requestData = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest task, ApiResponse response) {
        if (task == requestData) {
            this.notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            requestData = null;
        }
    }

    public void setOnUpdateListViewListener(OnUpdateListViewListener onUpdateListViewListener) {
        this.onUpdateListViewListener = onUpdateListViewListener;
    }

    public interface OnUpdateListViewListener{
        /**
         * Both callbacks are invoked without a null check, so a listener is required before
         * searching.
         */
        public void onLoadingEmpty();
        public void clearList();
    }
}
