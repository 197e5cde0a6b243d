/*
 * Loads one paged list of StoreDetailListModel entries, ten per page, for a load/refresh loader,
 * and also reports the apply counts to a listener. requestData builds the parameters from the
 * stored page and the version flags, posts the request with this object as the handler, and keeps
 * it in getListRequest. onRequestFinish and onRequestFailed then act only on a response to that
 * same request object, and pass the list or an error on through notifyData or notifyError. page,
 * dataSize and total are shared across calls and drive getNextIndex and hasMore.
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
import com.zalmevio.shangyantong.aglaia.model.StoreDetailListModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AglaiaHomeDataSource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Only compared with "aglaia", and only when isSytMundi holds; it must then be non-null or
     * requestData throws.
     */
    private String type; //请求类型

    private ApiService apiService;
    private BaseApiRequest getListRequest;

    private OnUpdateListViewListener onUpdateListViewListener;

    /**
     * 1-based page to request next; only a successful, non-empty page advances it.
     */
    private int page = 1;
    /**
     * Rows received since the last reset and the server's total count; hasMore compares them.
     */
    private int dataSize = 0, total = 0;

    public AglaiaHomeDataSource(ApiService apiService, String type) {
        this.apiService = apiService;
        this.type = type;
    }

    @Override
    public IDataSource.RequestHandle requestData(int index) {
        if (index == 0) {
            this.dataSize = 0;
            this.page = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        if(QCVersionManager.getInstance().isSytMundi()){
            if(type.equals("aglaia")) {
                params.put("status", 1);
            }else{
                params.put("status", 0);
            }
        }
        // The flag chooses between two endpoints that take the same parameters.
        if (QCVersionManager.getInstance().enableUnsigned()){
            getListRequest = new BaseApiRequest("/aglaia/myUnsigned", "POST");
        }else {
            getListRequest = new BaseApiRequest("/aglaia/myAglaia", "POST");
        }
        getListRequest.setParams(params);
        // Posting with this as the handler routes the result back to onRequestFinish or
        // onRequestFailed; the returned future wraps the same request object.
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
        // Identity check: a response to a request that a newer requestData call has replaced is
        // ignored.
        if (task == getListRequest) {
            if (resultModel.status == 0) {
                StoreDetailListModel model = GsonConverter.decode(resultModel.data, StoreDetailListModel.class);
                // The listener is called with no null check, so it must be set before the first
                // successful response.
                onUpdateListViewListener.updateApplyInfoView(model.totalApply, model.alsoApply);
                if (model.list == null){
                    model.list = new ArrayList<>();
                }
                // An empty page leaves page unchanged, so the next call asks for the same page
                // again.
                if (model.list.size() > 0) {
                    page++;
                }
                this.total = model.count;
                this.dataSize += model.list.size();
                // The empty callback fires only when nothing has been received since the last
                // reset; the empty list is still delivered through notifyData afterwards.
                if(dataSize ==0 ){
                    onUpdateListViewListener.onLoadingEmpty();
                }
                this.notifyData(response.getStatusCode(), model.list, response.isFromCache());
            } else {
                this.notifyError(response.getStatusCode(), new Exception(resultModel.message));
            }
            // Clearing the field makes any later duplicate callback for this request fail the
            // identity check.
            getListRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest task, ApiResponse response) {
        if (task == getListRequest) {
            this.notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            getListRequest = null;
        }
    }


    public void setOnUpdateListViewListener(OnUpdateListViewListener onUpdateListViewListener) {
        this.onUpdateListViewListener = onUpdateListViewListener;
    }

    public interface OnUpdateListViewListener{
        void updateApplyInfoView(String totalApply,String alsoApply);
        void onLoadingEmpty();
    }
}
