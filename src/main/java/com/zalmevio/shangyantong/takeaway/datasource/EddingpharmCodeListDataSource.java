/*
 * Loads a paged code list from the "/tool/getCodeList" endpoint for a load/refresh list.
 * requestData posts a request carrying the current page number, and the reply comes back through
 * the RequestHandler callbacks. Those callbacks decode the list, advance the page and pass the
 * items or an error to the DataSource. The page, the running item count and the server total are
 * kept between calls, so hasMore depends on every earlier reply since the last restart.
 */
package com.zalmevio.shangyantong.takeaway.datasource;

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
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EddingpharmCodeListDataSource extends DataSource<List> implements RequestHandler<ApiRequest, ApiResponse> {
    private ApiService apiService;
    /**
     * Holds the request in flight. The callbacks compare against it by identity, so only the
     * latest request is handled, and it is cleared afterwards.
     */
    private BaseApiRequest codeListRequest;
    private int page = 0;
    private int dataSize = 0;
    private int total = 0;

    public EddingpharmCodeListDataSource(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Any nextIndex other than the start index is ignored; the page sent is the internal counter,
     * not the argument.
     */
    @Override
    public IDataSource.RequestHandle requestData(int nextIndex) {
        // The start index starts over, so the page and the counts go back to 0 as well.
        if (nextIndex == getStartIndex()) {
            page = 0;
            dataSize = 0;
            total = 0;
        }
        Map<String,String> params = new HashMap<>();
        params.put("p",page+"");
        codeListRequest = new BaseApiRequest("/tool/getCodeList","POST");
        codeListRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(codeListRequest,this);
        return new ApiRequestFuture(codeListRequest, this);
    }

    /**
     * Returns the page counter, which moves only after a non-empty page arrives, so after an empty
     * reply the next request asks for the same page.
     */
    @Override
    public int getNextIndex() {
        return page;
    }

    /**
     * Example: total 25 with pages of 10 gives dataSize 10, 20, then 25. After the third reply 25
     * < 25 is false and loading stops.
     */
    @Override
    public boolean hasMore() {
        return dataSize < total;
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int all) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        if (request == codeListRequest) {
            ResultModel resultModel = response.getResultModel();
            // Only status 0 is decoded; any other status is reported as an error carrying the
            // server message.
            if (resultModel.status == 0) {
                EddingpharmCodeListModel data = GsonConverter.decode(resultModel.data, EddingpharmCodeListModel.class);
                if (data.list == null) {
                    data.list = new ArrayList<>();
                }
                if (data.list.size() > 0){
                    page++;
                }
                total = data.total;
                dataSize += data.list.size();
                notifyData(response.getStatusCode(), data.list, response.isFromCache());
            } else {
                notifyError(response.getStatusCode(), new Exception(resultModel.message));
            }
            codeListRequest = null;
        }
    }

    /**
     * Transport failures report a generic network error text from resources instead of a server
     * message.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == codeListRequest) {
            notifyError(response.getStatusCode(), new NetworkErrorException(AppContext.getInstance().getString(R.string.network_abnormity)));
            codeListRequest = null;
        }
    }

}
