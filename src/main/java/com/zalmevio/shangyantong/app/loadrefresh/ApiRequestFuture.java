/*
 * Wraps one in-flight API request and its response handler so the load/refresh data layer can
 * cancel it through IDataSource.RequestHandle. Cancelling asks the app-wide API service to abort
 * that request for that handler.
 */
package com.zalmevio.shangyantong.app.loadrefresh;

import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.mvp.loadrefresh.IDataSource;
import com.zalmevio.shangyantong.app.AppContext;

public class ApiRequestFuture implements IDataSource.RequestHandle{
    private ApiRequest apiRequest;
    private RequestHandler<ApiRequest, ApiResponse> handler;

    public ApiRequestFuture(ApiRequest apiRequest,RequestHandler<ApiRequest, ApiResponse> handler){
        this.apiRequest = apiRequest;
        this.handler = handler;
    }

    @Override
    public void cancel() {
        if (apiRequest != null){
            AppContext.getInstance().getApiService().abort(apiRequest,handler, false);
            // Clearing the reference makes any later cancel() do nothing instead of aborting
            // again.
            apiRequest = null;
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
