/*
 * Loads message-center data page by page for the load/refresh framework: requestData posts either
 * a category query (when there is no message type) or a paged list query, and onRequestFinish
 * decodes the reply, updates the paging counters and passes the list on through notifyData or
 * notifyError. The counters page, dataSize and total are shared between these calls.
 * requestData(0) resets them, so a refresh starts from zero, while later loads pass getNextIndex()
 * back in.
 */
package com.zalmevio.shangyantong.messagecenter.datesource;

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
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.loadrefresh.ApiRequestFuture;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.messagecenter.model.MessageListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListDataSource extends DataSource<List> implements
		RequestHandler<ApiRequest, ApiResponse> {
	
	/**
	 * Empty or null selects the category endpoint, and no parameters are sent.
	 */
	private String messageType;
	private int dataSize = 0;
	private int total = 0;
	/**
	 * Counts replies that carried at least one item; getNextIndex returns it as the next page
	 * index to request.
	 */
	private int page = 0;
	/**
	 * The latest request; replies to any other request are ignored.
	 */
	private BaseApiRequest requestData;
	private ApiService apiService;
	
	public MessageListDataSource(ApiService apiService, String messageType) {
		this.messageType = messageType;
		this.apiService = apiService;
	}
	
	@Override
	public IDataSource.RequestHandle requestData(int index) {
		if(index == 0) {
			page = 0;
			dataSize = 0;
			total = 0;
		}
		String api;
		if (TextUtils.isEmpty(messageType)) {
			api = "/server/getMessageCategory";
		} else {
			api = "/server/getMessageList";
		}
		requestData = new BaseApiRequest(api, "POST");
		if (!TextUtils.isEmpty(messageType)) {
			Map<String,String> params = new HashMap<>();
			params.put("message_type", messageType);
			// The page index is sent as p, e.g. 2 after two non-empty pages have arrived.
			params.put("p", String.valueOf(index));
			requestData.setParams(params);
		}
		HttpServiceUtil.Companion.postApiByOld(requestData, this);
		return new ApiRequestFuture(requestData, this);
	}

	@Override
	public boolean hasMore() {
		
		// Compares the items received so far with the server total, e.g. 20 of 45 gives true and
		// 45 of 45 gives false.
		return dataSize < total;
	}

	@Override
	public int getNextIndex() {
		return page;
	}

	@Override
	public void onRequestStart(ApiRequest req) {

	}

	@Override
	public void onRequestProgress(ApiRequest req, int transferedBytes,
			int totalBytes) {

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		ResultModel resultModel = resp.getResultModel();
		if (req == requestData) {
			if (resultModel.status == 0) {
				MessageListModel decode = GsonConverter.decode(resultModel.data, MessageListModel.class);
				if (decode.list == null)
					decode.list = new ArrayList();
				// An empty page doesn't advance page, so the next request repeats the same index.
				if (decode.list.size() > 0)
					page++;
				dataSize += decode.list.size();
				total = decode.total;
				notifyData(resp.getStatusCode(), decode.list, resp.isFromCache());
			} else {
				notifyError(resp.getStatusCode(),
						new Exception(resultModel.message));
			}
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		if (req == requestData) {
			notifyError(
					resp.getStatusCode(),
					new NetworkErrorException(AppContext.getInstance().getString(
							R.string.network_abnormity)));
			// Clearing it makes any later callback for the failed request fail the identity check.
			requestData = null;
		}
	}
}
