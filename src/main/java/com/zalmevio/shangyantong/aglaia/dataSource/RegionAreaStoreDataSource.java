/*
 * Loads restaurants for a chosen city and district, one page at a time, on top of the paging
 * bookkeeping in BaseDataSource. The setters store the filter and call initRequestPageInfo.
 * requestData takes the page and page size from the base class, posts the request with this object
 * as the handler, and keeps it in apiRequestRestaurantList. onRequestFinish passes the server's
 * count and the page's row count to setRequestPageInfo and the list to notifyData; server errors
 * and network failures go to notifyError.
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
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.StoreDetailListModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.dataSource.BaseDataSource;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionAreaStoreDataSource extends BaseDataSource<List> implements
        RequestHandler<ApiRequest, ApiResponse> {

    private ApiService apiService;
    private String cityName;
    /**
     * Starts empty, which isAllDistrict reports as true.
     */
    private String district = "";
    private BaseApiRequest apiRequestRestaurantList;

    public RegionAreaStoreDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Each setter calls initRequestPageInfo right after storing its value, so a filter change is
     * followed by the base class's page setup before the next request.
     */
    public void setCityName(String city) {
        this.cityName = city;
        initRequestPageInfo();
    }

    public void setDistrict(String distrcit) {
        this.district = distrcit;
        initRequestPageInfo();
    }

    /**
     * True for both null and "".
     */
    public boolean isAllDistrict() {
        return TextUtils.isEmpty(district);
    }

    @Override
    public IDataSource.RequestHandle requestData(int p1) {
        apiRequestRestaurantList = new BaseApiRequest("/aglaia/restaurantList","POST");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", getPage());
        params.put("pageSize", getPageSize());
        params.put("city", cityName);
        // Sent even when empty, as with the default "" value.
        params.put("district", district);
        apiRequestRestaurantList.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequestRestaurantList,this);
        return new ApiRequestFuture(apiRequestRestaurantList, this);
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
        // Only the response to the newest request is handled; an earlier one that a later
        // requestData call has replaced is ignored.
        if (task == apiRequestRestaurantList) {
            if (resultModel.status == 0) {
                StoreDetailListModel model = GsonConverter.decode(resultModel.data, StoreDetailListModel.class);
                // A null list becomes empty, so neither the size passed to setRequestPageInfo nor
                // the list given to notifyData is ever null.
                if (model.list == null){
                    model.list = new ArrayList<>();
                }
                setRequestPageInfo(model.count, model.list.size());
                this.notifyData(response.getStatusCode(), model.list, response.isFromCache());
            } else {
                this.notifyError(response.getStatusCode(), new Exception(resultModel.message));

            }
            // Clearing the field also makes any repeat callback for this request fail the identity
            // check.
            apiRequestRestaurantList = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest task, ApiResponse response) {
        // Failures of superseded requests are dropped; the pending one is reported as a network
        // error with a localized message.
        if (task == apiRequestRestaurantList) {
            this.notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            apiRequestRestaurantList = null;
        }
    }
}
