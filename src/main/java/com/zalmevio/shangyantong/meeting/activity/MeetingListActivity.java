/*
 * Shows a paged list of meeting restaurants for the current city. getData posts the city and a
 * page index to the search endpoint, with this activity as the response handler. onRequestFinish
 * appends each returned page to lists, gives the adapter the list and the server's total, and
 * advances p. The adapter's next-data and refresh callbacks and the loading view's retry all call
 * getData with the current p, so p is the cursor shared by request and response. Errors on the
 * first page use the full-screen loading view; errors on later pages set the adapter's loading
 * type instead.
 */
package com.zalmevio.shangyantong.meeting.activity;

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
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.MeetingListModel;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.adapter.MeetingListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingListActivity extends BasicActivity implements
		RequestHandler<ApiRequest, ApiResponse> {

	private QCLoadingView loadingMode;
	private ListView listView;
	private List<MeetingModel> lists = new ArrayList<>();
	private MeetingListAdapter adapter;
	/**
	 * Index of the next page to request; getData overwrites it, and it only increases after a
	 * non-empty page has been appended.
	 */
	private int p = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_list);
		getTitleBar().setTitle("会务餐厅列表");
		initView();
		// initView must run first, because the response handler uses loadingMode and adapter.
		getData(0);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		loadingMode = (QCLoadingView) findViewById(R.id.loading);
		loadingMode.showLoadingView();
		loadingMode.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

			@Override
			public void OnLoadingFailedClick() {
				// Retries the page that failed, since p only advances on success.
				getData(p);
			}
		});
		adapter = new MeetingListAdapter(this, lists);
		adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {

			@Override
			public void onAddNextData() {
				getData(p);
			}
		});
		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {

			@Override
			public void onRefreshData() {
				getData(p);
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * Stores p before sending, so the response handler knows which page it is handling.
	 */
	public void getData(int p) {
		this.p = p;
		HashMap<String, String> map = new HashMap<String, String>();
		BaseApiRequest apiRequest;
		apiRequest = new BaseApiRequest("/search/meetingRestaurantList","POST");
		map.put("city", QCCityHelper.getInstance().getCity());
		// The page index is sent as a decimal string, e.g. "0" for the first page.
		map.put("p", p + "");
		apiRequest.setParams(map);
		HttpServiceUtil.Companion.postApiByOld(apiRequest, this);
	}

	@Override
	public void onRequestStart(ApiRequest req) {

	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		ResultModel resultModel = resp.getResultModel();
		// A status of 0 is handled as success; any other status goes to the error branch.
		if (resultModel.status == 0) {
			loadingMode.dismiss();
			MeetingListModel meetingListModel = GsonConverter.decode(
					resultModel.data, MeetingListModel.class);
			if (meetingListModel.list == null
					|| meetingListModel.list.size() == 0) {
				// An empty first page means there are no results, so the empty view is shown; an
				// empty later page passes the loaded count as the total and leaves p unchanged.
				if (p == 0) {
					loadingMode.showDefaultView();
				} else {
					adapter.setLists(lists, lists.size());
					adapter.notifyDataSetChanged();
				}
				return;
			}
			// Example: page 0 returns 10 items with total 25, so lists holds 10, the adapter gets
			// (lists, 25), and p becomes 1 for the next request.
			lists.addAll(meetingListModel.list);
			adapter.setLists(lists, meetingListModel.total);
			p++;
		} else {
			// Same handling as onRequestFailed, so a non-zero status and a transport failure look
			// the same to the user.
			if (p == 0) {
				loadingMode.showLoadingFailure();
			} else {
				adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		if (p == 0) {
			loadingMode.showLoadingFailure();
		} else {
			adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			adapter.notifyDataSetChanged();
		}
	}

}
