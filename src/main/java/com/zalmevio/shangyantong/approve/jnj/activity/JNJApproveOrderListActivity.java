/*
 * Lists the approved orders of one user, taken from the user_id and user_name extras, in a paged
 * pull-to-refresh list. initView wires the pull, retry and load-more callbacks to getData and ends
 * with setRefreshing to show the first load. getData posts the user id, type 2 and page number and
 * keeps the request in approveRequest. onRequestFinish and onRequestFailed accept only that
 * request, fill the shared approveList with orders or one placeholder row, hand it to the adapter
 * with the last known total and clear approveRequest.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveListModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJApproveOrderListActivity extends BasicActivity implements
		RequestHandler<ApiRequest, ApiResponse> {
	/**
	 * Both are null when the launching intent lacks the extras; userName only changes the title.
	 */
	String userId;
	String userName;
	@InjectView(R.id.approve_order_list_view)
	PullToRefreshListView orderListView;
	JNJApproveAdapter adapter;
	BaseApiRequest approveRequest;
	public static final int START_PAGE = 1;
	/**
	 * Next page number, starting at 1 here and sent as the p parameter; it advances only after a
	 * non-empty page.
	 */
	private int page = START_PAGE;
	List<Object> approveList = new ArrayList<Object>();
	
	/**
	 * Kept across replies, so after an error the adapter still gets the total from the last
	 * successful page, or 0 before any.
	 */
	JNJApproveListModel listModel;
	public static final int TYPE_BROWSE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approve_order_list_activity);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		userName = intent.getStringExtra("user_name");

		setTitleBar();
		initView();
	}

	private void setTitleBar() {
		String title = "已审批订单测试";
		// Falls back to the fixed title when no user name was passed.
		if (!TextUtils.isEmpty(userName)) {
			title = userName + "的已审批";
		}
		getTitleBar().setTitle(title);
	}

	@Override
	public String initTag() {
		return "app_page_order_approved";
	}

	private void initView() {
		adapter = new JNJApproveAdapter(this, TYPE_BROWSE);
		orderListView.setAdapter(adapter);

		orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull restarts from page 1, so the reply handler clears earlier rows.
				page = START_PAGE;
				getData();
			}
		});

		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
			@Override
			public void onRefreshData() {
				// 第一页收到网络错误
				if (page == START_PAGE) {
					// On page 1 the retry shows the refresh state; later pages request the
					// unchanged current page again.
					orderListView.setRefreshing();
				} else {
					getData();
				}
			}
		});

		adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
			@Override
			public void onAddNextData() {
				getData();
			}
		});
		// The first load is started through the refresh state rather than by calling getData
		// directly.
		orderListView.setRefreshing();
	}

	public void getData() {
		// Each call replaces approveRequest, so only the newest request's reply is handled.
		approveRequest = new BaseApiRequest(
				WholeApi.APPROVE_APPROVE_ORDER_LIST, "POST");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("type", "2");
		map.put("p", "" + page);
		approveRequest.setParams(map);
		HttpServiceUtil.Companion.postApiByOld(approveRequest, this);
	}

	@Override
	public void onRequestStart(ApiRequest req) {

	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		if (req == approveRequest) {
			initDismissLoadingTime();
			// This clear runs before the status check, so a first page with a non-zero status also
			// loses its old rows before the placeholder is added.
			if (page == START_PAGE) {
				approveList.clear();
			}
			ResultModel resultModel = resp.getResultModel();
			if (resultModel.status == 0) {
				listModel = GsonConverter.decode(resultModel.data,
						JNJApproveListModel.class);
				if (listModel.list == null) {
					listModel.list = new ArrayList<>();
				}
				// An empty first page becomes one placeholder row in full-loading mode.
				if (page == START_PAGE && listModel.list.size() == 0) {
					adapter.setLoadingType(BasicAdapter.FULL_LOADING);
					ListFullLoadingModel model = new ListFullLoadingModel();
					model.icon = R.drawable.order_none;
					model.text = "无已审批订单";
					approveList.add(model);
				}
				approveList.addAll(listModel.list);
				// Example: page 1 returns 20 orders, page becomes 2 and the next getData sends
				// p=2; an empty later page keeps page where it is.
				if (listModel.list.size() != 0) {
					page++;
				}
			} else {
				// A non-zero status gets the same handling as a failed request.
				if (page == START_PAGE) {
					adapter.setLoadingType(BasicAdapter.FULL_LOADING);
					ListFullLoadingModel model = new ListFullLoadingModel();
					model.icon = R.drawable.loading_failed;
					model.text = "加载失败，点击请重试";
					approveList.add(model);
				} else {
					adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
				}
			}
			orderListView.onRefreshComplete();
			// listModel is still null when the first response is an error
			adapter.setData(listModel != null ? listModel.total : 0, approveList);
			adapter.notifyDataSetChanged();
			// Null marks nothing pending for onDestroy and makes repeated callbacks for this
			// request do nothing.
			approveRequest = null;
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		if (req == approveRequest) {
			if (page == START_PAGE) {
				approveList.clear();
				adapter.setLoadingType(BasicAdapter.FULL_LOADING);
				ListFullLoadingModel model = new ListFullLoadingModel();
				model.icon = R.drawable.loading_failed;
				model.text = "加载失败，点击请重试";
				approveList.add(model);
			} else {
				adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
			orderListView.onRefreshComplete();
			// Same total fallback as in onRequestFinish.
			adapter.setData(listModel != null ? listModel.total : 0, approveList);
			adapter.notifyDataSetChanged();
			approveRequest = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Aborts only a request still awaiting its reply.
		if (approveRequest != null) {
			getApiService().abort(approveRequest, this, false);
		}
	}
}
