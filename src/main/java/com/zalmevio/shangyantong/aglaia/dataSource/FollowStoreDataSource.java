/*
 * Loads a paged list of NewStoreListModel entries, ten per page, filtered by the type given to the
 * constructor. requestData posts the request with this object as the handler and keeps it in
 * getListRequest. onRequestFinish and onRequestFailed act only on that same request object, update
 * the shared page, dataSize and total, and pass the list or an error through notifyData or
 * notifyError. No listener is involved, so an empty result reaches the loader only as an empty
 * list.
 */
package com.zalmevio.shangyantong.aglaia.dataSource;

import android.accounts.NetworkErrorException;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.loadrefresh.DataSource;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.NewStoreListModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowStoreDataSource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Sent unchanged as the "type" parameter of every request.
     */
    private String type;
    private ApiService apiService;
    private BaseApiRequest getListRequest;

    private int page = 1;
    /**
     * hasMore compares the rows received with the server's totalElements.
     */
    private int dataSize = 0, total = 0;

    public FollowStoreDataSource(String type,ApiService apiService) {
        this.apiService = apiService;
        this.type = type;
    }

    @Override
    public IDataSource.RequestHandle requestData(int index) {
        // Only 0 is read, as a refresh that resets page and dataSize; any other index still sends
        // the stored page.
        if (index == 0) {
            this.dataSize = 0;
            this.page = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("type",type);
        getListRequest = new BaseApiRequest("/aglaia/getFollows", "POST");
        getListRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(getListRequest,this);
        return new ApiRequestFuture(getListRequest, this);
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
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int p1, int p2) {

    }

    @Override
    public void onRequestFinish(ApiRequest task, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // A response to a request that a later requestData call has replaced is ignored.
        if (task == getListRequest) {
            if (resultModel.status == 0) {
                NewStoreListModel model = GsonConverter.decode(resultModel.data, NewStoreListModel.class);
                if (model.list == null){
                    model.list = new ArrayList<>();
                }
                // An empty page leaves page where it was, so the next call requests that page
                // again.
                if (model.list.size() > 0) {
                    page++;
                }
                // Example: totalElements 15 gives dataSize 10 and then 15, after which hasMore is
                // false.
                this.total = model.totalElements;
                this.dataSize += model.list.size();
                this.notifyData(response.getStatusCode(), model.list, response.isFromCache());
            } else {
                this.notifyError(response.getStatusCode(), new Exception(resultModel.message));
            }
            getListRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest task, ApiResponse response) {
        // Only a failure of the pending request is reported, as a network error with a localized
        // message; clearing the field drops any repeat callback.
        if (task == getListRequest) {
            this.notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            getListRequest = null;
        }
    }

}
