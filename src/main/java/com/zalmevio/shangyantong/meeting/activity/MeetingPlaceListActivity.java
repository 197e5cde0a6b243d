/*
 * Loads and shows the meeting places for one restaurant id. The id comes from the "id" extra or,
 * if that is missing, from the "id" query parameter of the launching intent's data URI. getData
 * posts it as "rid". On success, the whole decoded model becomes the list adapter, with an extra
 * header row when the response carries a suggestion text. A failed response or request shows the
 * loading view's failure state, and clicking that state sends the same request again.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.meeting.adapter.MeetingPlaceListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.HashMap;

public class MeetingPlaceListActivity extends BasicActivity implements
		RequestHandler<ApiRequest, ApiResponse> {
	private QCLoadingView loadingMode;
	private ListView listView;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_place_list);
		getTitleBar().setTitle("会务场所");
		id = getIntent().getStringExtra("id");
		// The URI fallback lets the screen open from a link as well as from an extra; if neither
		// source provides an id, null is put under "rid".
		if (id == null && getIntent().getData() != null) {
			id = getIntent().getData().getQueryParameter("id");
		}
		initView();
		// initView runs first so that loadingMode exists before any response arrives.
		getData();
	}
	
	private void initView(){
		loadingMode = (QCLoadingView) findViewById(R.id.loading);
		loadingMode.showLoadingView();
		loadingMode.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

			@Override
			public void OnLoadingFailedClick() {
				getData();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
	}
	
	private void getData(){
		BaseApiRequest apiRequest = new BaseApiRequest("/search/meetingPlaceList","POST");
		HashMap<String, String> map = new HashMap<String, String>();
		// The restaurant id is sent under the key "rid", not "id".
		map.put("rid", id);
		apiRequest.setParams(map);
		HttpServiceUtil.Companion.postApiByOld(apiRequest,this);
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
		if (resultModel.status == 0) {
			loadingMode.dismiss();
			MeetingPlaceListModel meetingPlaceListModel = GsonConverter.decode(resultModel.data, MeetingPlaceListModel.class); 
			// The header is shown only for a non-empty suggestion, and it is added before
			// setAdapter, which older Android versions require for ListView headers.
			if (!TextUtils.isEmpty(meetingPlaceListModel.suggestion)){
			      View view = LayoutInflater.from(this).inflate(R.layout.item_meeting_place_suggestion,null);
			      TextView suggestionTxt = (TextView)view.findViewById(R.id.meeting_place_suggestion_txt);
			      suggestionTxt.setText(meetingPlaceListModel.suggestion);
		    	 listView.addHeaderView(view);
		     }
			// Unlike the paged lists, the adapter receives the whole model at once, so there is no
			// next-page loading here.
			MeetingPlaceListAdapter adapter = new MeetingPlaceListAdapter(this,meetingPlaceListModel);
	    	 listView.setAdapter(adapter);
		} else {
			loadingMode.showLoadingFailure();
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		loadingMode.showLoadingFailure();
	}

	
}
