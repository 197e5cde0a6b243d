/*
 * Loads the paged takeaway restaurant list from "/waimai/restaurantList" for a load/refresh list.
 * Callers set address, coordinates, hospital, category and sort with setParams before requesting.
 * requestData adds the page and the current city and posts the request. The reply returns through
 * the RequestHandler callbacks, which decode the restaurants, hand the first page's category list
 * to an optional listener, advance the page, and pass the restaurants or an error to the
 * DataSource. Page, running count and total are kept between calls to drive paging.
 */
package com.zalmevio.shangyantong.takeaway.datasource;

import android.accounts.NetworkErrorException;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.log.QCLog;
import com.zalmevio.mvp.loadrefresh.DataSource;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.RestaurantListsModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeawayListDataSource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {
    private ApiService apiService;
    private BaseApiRequest requestRestaurantList;
    /**
     * Filter values sent with every request; they stay null until setParams is called and are sent
     * unchanged.
     */
    private String lat, lng, address, hospitalId, category, sort;
    private OnInitCategoryData onInitCategoryData;
    /**
     * First page number; only the reply to this page has its category list passed on.
     */
    private int starPage = 0;
    private int page = starPage;
    private int dataSize = 0;
    private int total = 0;

    public TakeawayListDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    public void setOnInitCategoryData(OnInitCategoryData onInitCategoryData) {
        this.onInitCategoryData = onInitCategoryData;
    }

    public void setParams(String address, String lat, String lng, String hospitalId, String category, String sort) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.hospitalId = hospitalId;
        this.category = category;
        this.sort = sort;
    }

    /**
     * Here nextIndex becomes the page that is sent. Index 0 resets only the running count; total
     * is overwritten by the next reply.
     */
    @Override public IDataSource.RequestHandle requestData(int nextIndex) {
        if (nextIndex == 0){
            dataSize = 0;
        }
        page = nextIndex;
        requestRestaurantList = new BaseApiRequest("/waimai/restaurantList", "POST");
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("hospital_id", hospitalId);
        map.put("p", page+ "");
        map.put("category", category);
        map.put("sort", sort);
        // City is read from the shared city helper each time a request is built, not stored by
        // setParams.
        map.put("city", QCCityHelper.getInstance().getCity());
        map.put("lat", lat);
        map.put("lng", lng);
        QCLog.d(map.toString());
        requestRestaurantList.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(requestRestaurantList, this);
        return new ApiRequestFuture(requestRestaurantList, this);
    }

    @Override public int getNextIndex() {
        return page;
    }

    /**
     * Compares restaurants received so far with the server total. For example, total 12 after
     * replies of 10 and 2 gives dataSize 12 and no more pages.
     */
    @Override public boolean hasMore() {
        return dataSize < total;
    }

    @Override public void onRequestStart(ApiRequest request) {
    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int all) {
    }

    @Override public void onRequestFinish(ApiRequest request, ApiResponse response) {
        if (request == requestRestaurantList) {
            ResultModel resultModel = response.getResultModel();
            if (resultModel.status == 0) {

                RestaurantListsModel data = GsonConverter.decode(resultModel.data, RestaurantListsModel.class);
                if (data.list == null) {
                    data.list = new ArrayList<>();
                }
                // The page has not been advanced yet for this reply, so this is true only for the
                // reply to the first page.
                if (page == starPage){
                    if (onInitCategoryData != null) {
                        onInitCategoryData.onInitData(data.categoryList);
                    }
                }
                // An empty reply leaves page unchanged, so the next request asks for the same page
                // again.
                if (data.list.size() > 0){
                    page++;
                }
                total = data.total;
                dataSize+= data.list.size();
                notifyData(response.getStatusCode(), data.list, response.isFromCache());
                ((BaseApiRequest) request).getParams().get("p");
            } else {
                notifyError(response.getStatusCode(), new Exception(resultModel.message));
            }
            // Clearing the field makes any later callback for the same request fail the identity
            // check.
            requestRestaurantList = null;
        }
    }

    @Override public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == requestRestaurantList) {
            notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            requestRestaurantList = null;
        }
    }

    /**
     * Receives the category conditions that came with the first page, for building filter options.
     */
    public interface OnInitCategoryData {
        void onInitData(List<ConditionModel> conditionModelList);
    }
}
