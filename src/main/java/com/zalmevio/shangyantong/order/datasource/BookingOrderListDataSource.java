/*
 * Pages through the order list API for the load/refresh framework. requestData posts the current
 * page number as parameter "p". The asynchronous callbacks then decode the reply, advance the page
 * counter and count the received items against the server's total. Results and errors go back to
 * the framework through notifyData or notifyError, and hasMore and getNextIndex tell it whether to
 * fetch a next page and which one. Callbacks act only on the request held in orderListApiRequest;
 * replies to any other request are ignored.
 */
package com.zalmevio.shangyantong.order.datasource;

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
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookingOrderListDataSource extends DataSource<List> implements
        RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Holds the request in flight so that callbacks can match it by identity. It is reset to null
     * once that request finishes or fails.
     */
    private BaseApiRequest orderListApiRequest;
    private ApiService apiService;
    private int page = 1;
    private int dataSize = 0;
    private int total = 0;
    private String pageType;

    public BookingOrderListDataSource(ApiService apiService, String pageType) {
        this.apiService = apiService;
        this.pageType = pageType;
    }

    @Override
    public IDataSource.RequestHandle requestData(int pageIndex) {
        // Index 1 means a refresh, so the counters restart. For any other index the stored page is
        // sent, not pageIndex itself.
        if (pageIndex == 1) {
            dataSize = 0;
            page = 1;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("p", String.valueOf(page));
        orderListApiRequest = new BaseApiRequest(WholeApi.ORDER_LIST, "POST");

        // For the isSytLilly build with pageType "waimai", a different endpoint is used, with the
        // same paging parameter.
        if (QCVersionManager.getInstance().isSytLilly() && !TextUtils.isEmpty(pageType) && pageType.equals("waimai")) {
            orderListApiRequest = new BaseApiRequest(WholeApi.ORDER_UNSIGNED_TAKEWAY_ORDER, "POST");
        }
        orderListApiRequest.setParams(hashMap);
        // Sending the request with this object as handler routes the callbacks below back here;
        // the returned future wraps the same request.
        HttpServiceUtil.Companion.postApiByOld(orderListApiRequest, this);
        return new ApiRequestFuture(orderListApiRequest, this);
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
        if (apiRequest == orderListApiRequest) {
            if (resultModel.status == 0) {
                OrderListModel listModel = GsonConverter.decode(resultModel.data,
                        OrderListModel.class);
                // A missing list is treated as empty, so the size checks and notifyData never see
                // null.
                if (listModel.list == null) {
                    listModel.list = new ArrayList<>();
                }
                // The page advances only after a non-empty reply, so an empty page is asked for
                // again next time. Example: starting at page 1 with total 25, a reply of 10 items
                // sets page to 2 and dataSize to 10.
                if (listModel.list.size() > 0) {
                    page++;
                }
                total = listModel.total;
                dataSize += listModel.list.size();
                notifyData(apiResponse.getStatusCode(), listModel.list, apiResponse.isFromCache());

            } else {
                // A non-zero status turns the server's message into the reported error.
                notifyError(apiResponse.getStatusCode(), new Exception(resultModel.message));
            }
            orderListApiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == orderListApiRequest) {
            notifyError(apiResponse.getStatusCode(), new NetworkErrorException(AppContext
                    .getInstance().getString(R.string.network_abnormity)));
            orderListApiRequest = null;
        }
    }

    @Override
    public boolean hasMore() {
        // More pages exist while the items received so far fall short of the server total:
        // dataSize 20 against total 25 gives true, and 25 gives false.
        if (dataSize < total) {
            return true;
        }
        return false;
    }

    @Override
    public int getStartIndex() {
        return 1;
    }

    @Override
    public int getNextIndex() {
        return page;
    }

}
