/*
 * Shows a paged list of applicants waiting for approval in a pull-to-refresh list and opens their
 * orders when a row is tapped. A pull resets page to START_PAGE and calls initData, and the
 * adapter's retry and load-more callbacks call initData for the current page. Each reply arrives
 * in onRequestFinish or onRequestFailed, which fill the shared applicantList with applicant rows
 * or one placeholder row and advance page. Only the request held in unApproveRequest is handled,
 * and that field is cleared once handled.
 */
package com.zalmevio.shangyantong.approve.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.approve.activity.ApproveListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJUnApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnApproveUserFragment extends BasicFragment implements
		RequestHandler<ApiRequest, ApiResponse>, AdapterView.OnItemClickListener {
	@InjectView(R.id.refresh_list_view)
	PullToRefreshListView refreshListView;
	BaseApiRequest unApproveRequest;
	/**
	 * Rows shown by the adapter, handed to it by reference; holds applicant models, or one
	 * ListFullLoadingModel placeholder when the first page is empty or fails.
	 */
	List<Object> applicantList = new ArrayList<Object>();
	public static final int START_PAGE = 0;
	/**
	 * Next page to request, counted from zero; it only grows after a reply with at least one item,
	 * so an empty or failed page is requested again next time.
	 */
	private int page = START_PAGE;
	private JNJUnApproveAdapter adapter;
	private JNJWaitApplicantListModel listModel;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.approve_fragment, container,
				false);
		// Injection fills refreshListView, which initView uses, so onActivityCreated must run
		// after this.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * Builds a fresh POST with the current page and type 1 and keeps it in unApproveRequest,
	 * replacing any earlier one so a late reply to the old request fails the identity checks in
	 * the callbacks.
	 */
	private void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("type", "1");
		unApproveRequest = new BaseApiRequest(
				WholeApi.APPROVE_NEW_WAIT_APPLICANT_LIST, "POST");
		unApproveRequest.setParams(params);
		HttpServiceUtil.Companion.postApiByOld(unApproveRequest, this);
	}

	private void initView() {
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull always restarts from the first page, so the reply handler clears the old
				// rows.
				page = START_PAGE;
				initData();
			}
		});
		adapter = new JNJUnApproveAdapter(getActivity(), applicantList);
		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
			@Override
			public void onRefreshData() {
				// 第一页收到网络错误
				if (page == START_PAGE) {
					// On the first page the retry shows the refresh state; later pages request the
					// current page again directly, since page was not advanced after the failure.
					refreshListView.setRefreshing();
				} else {
					initData();
				}
			}
		});

		adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
			@Override
			public void onAddNextData() {
				initData();
			}
		});
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is put into its refreshing state on every resume, and below whenever the
		// fragment is shown again.
		refreshListView.setRefreshing();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden)
			refreshListView.setRefreshing();
	}

	@Override
	public void onRequestStart(ApiRequest req) {
	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		// Replies to any other request object, including one superseded by a later initData, are
		// ignored.
		if (req == unApproveRequest) {
			initDismissLoadingTime();
			ResultModel resultModel = resp.getResultModel();
			// A first-page reply replaces the rows; later pages are appended.
			if (page == START_PAGE) {
				applicantList.clear();
			}
			if (resultModel.status == 0) {
				listModel = GsonConverter.decode(resultModel.data,
						JNJWaitApplicantListModel.class);
				if (listModel.list == null) {
					listModel.list = new ArrayList<>();
				}
				// An empty first page shows one placeholder row in full-loading mode instead of an
				// empty list.
				if (page == START_PAGE && listModel.list.size() == 0) {
					adapter.setLoadingType(BasicAdapter.FULL_LOADING);
					ListFullLoadingModel model = new ListFullLoadingModel();
					model.icon = R.drawable.order_none;
					model.text = "无待审批订单";
					applicantList.add(model);
				}
				// Example: page 0 returns 10 items, page becomes 1 and the next initData sends
				// page=1; an empty reply leaves page unchanged.
				if (listModel.list.size() != 0)
					page++;
				applicantList.addAll(listModel.list);
				// The adapter receives the same list together with the total reported by the
				// server.
				adapter.setList(applicantList, listModel.total);
			} else {
				// A non-zero status is handled like a failed request: a retry placeholder on the
				// first page, the NETWORK_ERR loading type on later pages.
				if (page == START_PAGE) {
					applicantList.clear();
					adapter.setLoadingType(BasicAdapter.FULL_LOADING);
					ListFullLoadingModel model = new ListFullLoadingModel();
					model.icon = R.drawable.loading_failed;
					model.text = "加载失败，请重试";
					applicantList.add(model);
				} else {
					adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
				}
			}
			refreshListView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			// Clearing the field marks nothing pending, so onDestroy skips the abort and repeated
			// callbacks for this request are ignored.
			unApproveRequest = null;
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		// Same handling as a non-zero status in onRequestFinish, but the first page's rows are
		// cleared here because that method's earlier clear has not run.
		if (req == unApproveRequest) {
			if (page == START_PAGE) {
				applicantList.clear();
				adapter.setLoadingType(BasicAdapter.FULL_LOADING);
				ListFullLoadingModel model = new ListFullLoadingModel();
				model.icon = R.drawable.loading_failed;
				model.text = "加载失败，请重试";
				applicantList.add(model);
			} else {
				adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
			refreshListView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			unApproveRequest = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Placeholder rows are not applicant models, so tapping them does nothing.
		if (parent.getAdapter().getItem(position) instanceof JNJWaitApplicantModel) {
			JNJWaitApplicantModel model = (JNJWaitApplicantModel) parent
					.getAdapter().getItem(position);
			if (model == null)
				return;
			Intent intent = new Intent(getActivity(), ApproveListActivity.class);
			intent.putExtra("user_id", model.getUserId());
			intent.putExtra("user_name", model.getUserName());
			intent.putExtra("user_amount", model.getAmount());
			// ApproveListActivity receives the row's user id, name and amount plus approveType 1.
			intent.putExtra("approveType", 1);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a request still in flight is aborted; handled ones were already set to null.
		if (unApproveRequest != null) {
			getApiService().abort(unApproveRequest, this, false);
		}
	}
}
