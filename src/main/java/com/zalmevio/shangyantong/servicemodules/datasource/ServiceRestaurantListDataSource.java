/*
 * Loads pages of restaurant changes for the list screens. It sends one POST per page and decodes
 * the result into either the delisted or the newly listed model, depending on whether the context
 * is OfflineRestaurantActivity. requestData builds the request and remembers it in listApiRequest.
 * onRequestFinish and onRequestFailed act only on that remembered request, update the paging
 * counters, and hand items or an error to the DataSource base class. getNextIndex and hasMore
 * expose those counters to the load-more logic.
 */
package com.zalmevio.shangyantong.servicemodules.datasource;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.loadrefresh.DataSource;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.RestaurantChangesListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantChangesRemoveListModel;
import com.zalmevio.shangyantong.servicemodules.activity.OfflineRestaurantActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 餐厅上架/下架列表数据源
 */

public class ServiceRestaurantListDataSource extends DataSource<List> implements
        RequestHandler<ApiRequest, ApiResponse> {
    private ApiService apiService;
    private Context context;
    /**
     * Next page number, sent as "p". It advances only after a non-empty response.
     */
    private int page = 0;
    /**
     * Number of items received since the last reset.
     */
    private int dataSize = 0;
    /**
     * Server-reported total, overwritten by each successful response.
     */
    private int total = 0;
    /**
     * The request currently in flight. Callbacks for any other request are ignored, and the field
     * is nulled once its response is handled.
     */
    private BaseApiRequest listApiRequest;

    public ServiceRestaurantListDataSource(ApiService apiService, Context context) {
        super();
        this.apiService = apiService;
        this.context = context;
    }

    @Override
    public void onRequestStart(ApiRequest apiResponse) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiResponse, int cur, int total) {
    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse response) {
        ResultModel decodedResult = response.getResultModel();
        // The identity check drops responses from requests that a newer requestData call has
        // replaced.
        if (apiRequest == listApiRequest) {
            // A status of 0 means success; any other status becomes an error carrying the server's
            // message.
            if (decodedResult.status == 0) {
                // The context type decides which model to decode, and this must match the type
                // parameter sent in requestData.
                if (context instanceof OfflineRestaurantActivity) {
                    RestaurantChangesRemoveListModel restaurantChangesList = GsonConverter.decode(
                            decodedResult.data, RestaurantChangesRemoveListModel.class);
                    // A null list is replaced with an empty one, so notifyData never receives
                    // null.
                    if (restaurantChangesList.list == null || restaurantChangesList.list.size() == 0) {
                        restaurantChangesList.list = new ArrayList<>();
                    }
                    // An empty page leaves page unchanged, so the next load asks for the same p
                    // again.
                    if (restaurantChangesList.list.size() > 0) {
                        page++;
                    }
                    total = restaurantChangesList.total;
                    // Example: with total 25, two pages of 10 leave dataSize at 20 and page at 2.
                    dataSize += restaurantChangesList.list.size();
                    // The status code and the from-cache flag are passed through so the base class
                    // can tell cached data from fresh data.
                    notifyData(response.getStatusCode(), restaurantChangesList.list, response.isFromCache());
                } else {
                    RestaurantChangesListModel restaurantChangesList = GsonConverter.decode(
                            decodedResult.data, RestaurantChangesListModel.class);
                    if (restaurantChangesList.list == null || restaurantChangesList.list.size() == 0) {
                        restaurantChangesList.list = new ArrayList<>();
                    }
                    if (restaurantChangesList.list.size() > 0) {
                        page++;
                    }
                    total = restaurantChangesList.total;
                    dataSize += restaurantChangesList.list.size();
                    notifyData(response.getStatusCode(), restaurantChangesList.list, response.isFromCache());
                }

            } else {
                notifyError(response.getStatusCode(),
                        new Exception(decodedResult.message));
            }
            listApiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse response) {
        if (apiRequest == listApiRequest) {
            // Transport failures are reported with the app's network-abnormity string as the
            // message.
            notifyError(response.getStatusCode(),
                    new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            listApiRequest = null;
        }
    }

    @Override
    public IDataSource.RequestHandle requestData(int index) {
        // Index 0 starts over from page 0. For other indexes the value itself is ignored and the
        // current page is used.
        if (index == 0) {
            dataSize = 0;
            page = 0;
        }
        HashMap<String, String> params = new HashMap<>();
        // Offline screens send their own type, "2" or "3". Every other context sends "1".
        if (context instanceof OfflineRestaurantActivity) {
            params.put("type", ((OfflineRestaurantActivity) context).type);
        } else {
            params.put("type", "1");
        }

        // Results are scoped to the currently selected city.
        params.put("city_id", QCCityHelper.getInstance().getCityId());
        params.put("p", String.valueOf(page));
        listApiRequest = new BaseApiRequest("/server/getRestaurantChangesList", "POST");
        //旧接口走旧联网方法
        listApiRequest.setParams(params);
        // The request goes through the older networking path, and this object receives its
        // callbacks.
        HttpServiceUtil.Companion.postApiByOld(listApiRequest,this);
        // Returns a handle that wraps the request and this handler for the load-refresh framework.
        return new ApiRequestFuture(listApiRequest, this);
    }

    @Override
    public int getNextIndex() {
        // The framework's next index is simply the next page number.
        return page;
    }

    @Override
    public boolean hasMore() {
        // More data remains while fewer items have arrived than the total. Example: total 25 and
        // 20 received gives true; after 5 more it gives false. Before any response both counters
        // are 0, so this returns false.
        return dataSize < total;
    }
}
