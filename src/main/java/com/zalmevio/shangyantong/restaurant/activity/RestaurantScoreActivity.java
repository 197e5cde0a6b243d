/*
 * Lists a restaurant's reviews page by page from the /waimai/assessmentList endpoint, keyed by the
 * intent's id. getData records the page being requested and the request object. The adapter asks
 * for the next page or a refresh through its listeners. onRequestFinish or onRequestFailed then
 * update the list, the loading view or the adapter's error footer. Only the response to the most
 * recent request is applied.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.restaurant.adapter.RestaurantScoreAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RestaurantScoreActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse> {

	private ListView listView;
	private QCLoadingView loading;
	private RestaurantScoreAdapter adapter;
	private List<RestaurantScoreModel> lists = new ArrayList<>();
	private int startPage = 0;
	/**
	 * page is the page most recently requested; after a successful non-empty load it is the next
	 * page to ask for. Page 0 is the first.
	 */
	private int page = startPage;
	private String id;
	private ApiRequest pendingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_score);
		getTitleBar().setTitle("餐厅评价");
		id = getIntent().getStringExtra("id");
		initView();
		getData(startPage);
	}

	@Override
	public String initTag() {
		return "app_page_restaurant_evaluate_list";
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		loading = (QCLoadingView) findViewById(R.id.loading);
		initLoadingView(loading);
		loading.showLoadingView();
		adapter = new RestaurantScoreAdapter(this, lists, 0);
		adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {

			@Override
			public void onAddNextData() {
				getData(page);
			}
		});
		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {

			@Override
			public void onRefreshData() {
				getData(startPage);
			}
		});
		listView.setAdapter(adapter);
	}

	public void getData(int page1) {
		page = page1;
		HashMap<String, String> params = new HashMap<>();
		params.put("rid", id);
		params.put("p", String.valueOf(page));
		BaseApiRequest request = new BaseApiRequest("/waimai/assessmentList","POST");
		request.setParams(params);
		// Remembering the request lets the callbacks drop replies to older requests, such as a
		// next-page load overtaken by a refresh.
		pendingRequest = request;
		HttpServiceUtil.Companion.postApiByOld(request,this);
	}

	@Override
	public void onRequestStart(ApiRequest req) {

	}

	@Override
	public void onRequestProgress(ApiRequest req, int bytesRead, int totalSize) {

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		if (req != pendingRequest) {
			return;
		}
		ResultModel result = resp.getResultModel();
		if (result.status == 0) {
			loading.dismiss();
			RestaurantScoreListModel listModel = GsonConverter.decode(result.data, RestaurantScoreListModel.class);
			// On the first page the old rows are dropped, so a refresh replaces the list rather
			// than appending to it.
			if (isSatarPage()) {
				lists.clear();
			}
			// An empty first page shows the empty-state view. An empty later page leaves the list
			// as it is, and page is not advanced.
			if (listModel.list == null || listModel.list.size() == 0) {
				if (isSatarPage()) {
					loading.showDefaultView();
				}
			} else {
				// Advancing here makes the adapter's next-page callback request the following
				// page. A first load with p=0 that returns rows sets page to 1, so the next call
				// sends p=1.
				page++;
				lists.addAll(listModel.list);
				adapter.setList(lists, listModel.total);
			}
		} else {
			if (isSatarPage()) {
				loading.showLoadingFailure();
			} else {
				adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		if (req != pendingRequest) {
			return;
		}
		if (isSatarPage()) {
			loading.showLoadingFailure();
		} else {
			adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			adapter.notifyDataSetChanged();
		}
	}

	private boolean isSatarPage() {
		return page == startPage;
	}
}
