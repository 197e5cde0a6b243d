/*
 * Loads a restaurant list page by page from the server for the load/refresh list framework.
 * requestData builds a POST with the stored filters and a page index, then sends it with this
 * object as the callback handler. The callbacks decode the reply, update the paging counters and
 * pass rows or an error on through notifyData or notifyError. getNextIndex and hasMore read the
 * counters those callbacks keep, so the framework learns the next page and whether to keep
 * loading.
 */
package com.zalmevio.shangyantong.lillyrestaurant.datasource;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.loadrefresh.DataSource;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐厅列表(关注商户、餐厅库、审批)
 */
public class RestaurantListDatasource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {

  /**
   * Filters set through setParams; null or empty values are left out of the request.
   */
  private String type;
  private String keywords;
  private String cityId;

  /**
   * The request now in flight; callbacks compare against it by identity, so replies to a replaced
   * or aborted request are dropped.
   */
  private BaseApiRequest requestFilterRestaurantList;
  /**
   * Next page index for the framework; it moves forward only when a page returns rows.
   */
  private int page;
  /**
   * Running count of rows received since the last index-0 request, compared with the server total
   * in hasMore.
   */
  private int dataSize = 0;
  private int total = 0;
  private ApiService apiService;

  public RestaurantListDatasource(ApiService apiService) {
    this.apiService = apiService;
  }

  /**
   * The shorter overloads pass null for the filters they lack; values are read only when
   * requestData next runs.
   */
  public void setParams(String type) {
    this.setParams(type, null, null);
  }

  public void setParams(String type,String cityId) {
    this.setParams(type, null, cityId);
  }

  public void setParams(String type, String keywords, String cityId) {
    this.type = type;
    this.keywords = keywords;
    this.cityId = cityId;
  }

  @Override
  public IDataSource.RequestHandle requestData(int index) {
    // Index 0 means a fresh load, so the counters restart before the new first page arrives.
    if (index == 0) {
      dataSize = 0;
      page = 0;
    }
    Map<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(type)){
      params.put("type", type);
    }
    if (!TextUtils.isEmpty(keywords)){
      params.put("keywords", keywords);
    }
    if (!TextUtils.isEmpty(cityId)){
      params.put("city_id", cityId);
    }
    // The page number is sent exactly as the framework passed it.
    params.put("p", String.valueOf(index));
    requestFilterRestaurantList = new BaseApiRequest("/recommend/getRestaurantList", "POST");
    requestFilterRestaurantList.setParams(params);
    // Starting a new request replaces the stored one, so any earlier reply no longer matches and
    // is ignored.
    HttpServiceUtil.Companion.postApiByOld(requestFilterRestaurantList, this);
    return new ApiRequestFuture(requestFilterRestaurantList, this);
  }

  public void abortRequest() {
    if (requestFilterRestaurantList != null) {
      // Clearing the reference also makes a late callback for the aborted request fail the
      // identity check.
      apiService.abort(requestFilterRestaurantList, this, false);
      requestFilterRestaurantList = null;
    }
  }

  @Override
  public int getNextIndex() {
    return page;
  }

  @Override
  public boolean hasMore() {
    // Example: total 25 with pages of 10 and 10 gives dataSize 20, so more loads; a third page of
    // 5 makes it 25 and stops.
    return total > dataSize;
  }

  @Override
  public void onRequestStart(ApiRequest apiRequest) {
  }

  @Override
  public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {
  }

  @Override
  public void onRequestFinish(ApiRequest apiRequest, ApiResponse response) {
    if (apiRequest == requestFilterRestaurantList) {
      ResultModel resultModel = response.getResultModel();
      // Status 0 is success; any other status reports the server message as an error.
      if (resultModel.status == 0) {
        RestaurantListModel listModel= GsonConverter.decode(resultModel.data, RestaurantListModel.class);
        if (listModel.list == null) {
          listModel.list = new ArrayList<>();
        }
        // An empty page leaves page unchanged, so the next load asks for the same index again.
        if (listModel.list.size() > 0) {
          page++;
        }
        dataSize += listModel.list.size();
        total = listModel.total;
        notifyData(response.getStatusCode(), listModel.list, false);
      } else {
        notifyError(response.getStatusCode(), new Exception(resultModel.message));
      }
      // Cleared after either branch so the finished request can't be aborted or matched again.
      requestFilterRestaurantList = null;
    }
  }

  @Override
  public void onRequestFailed(ApiRequest apiRequest, ApiResponse response) {
    if (apiRequest == requestFilterRestaurantList) {
      // A transport failure always reports the app's network-abnormality string, not a server
      // message.
      notifyError(response.getStatusCode(), new Exception(
              AppContext.getInstance().getString(com.zalmevio.shangyantong.R.string.network_abnormity)));
      requestFilterRestaurantList = null;
    }
  }

}
