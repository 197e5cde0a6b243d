/*
 * Shows a paged list of restaurants matching a search keyword in the current city. onCreate reads
 * the keyword and entry-mode flag from the intent, builds the views and asks for page 0. initData
 * posts the search request with this activity as the handler, and onRequestFinish or
 * onRequestFailed update the list. The shared count field holds the page to request next, and the
 * adapter's load-more and refresh callbacks reuse it. How the screen closes depends on the
 * lillyFacepay flag: it either returns a result to the caller or opens the main screen.
 */
package com.zalmevio.shangyantong.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantAdapter;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantListModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRestaurantActivity extends BasicActivity implements
		View.OnClickListener, RequestHandler<ApiRequest, ApiResponse>,
		AdapterView.OnItemClickListener
{
	@InjectView(R.id.text_searchcanting)
	TextView tvSarchcanting;
	private ImageView searchRestaurantImage;
	private LinearLayout searchRestaurantLin;
	private RestaurantAdapter adapter;
	private ListView listView;
	private String key;
	private String city;
	/**
	 * Page index sent as "p". It starts at 0, rises by one after each non-empty page, and decides
	 * whether a response replaces the list or is appended to it.
	 */
	private int count = 0;
	private boolean lillyFacepay = false;// 是否从验证餐厅入口进入
	private List<RestaurantDetailModel> lists = new ArrayList<RestaurantDetailModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setView();
		initView();
		count = 0;
		initData(count);
	}

	public void setView()
	{
		setContentView(R.layout.search_restaurant);
		ButterKnife.inject(this);
		city = QCCityHelper.getInstance().getCity();
		Intent intent = getIntent();
		key = intent.getStringExtra("key");
		lillyFacepay = intent.getBooleanExtra("lillyFacepay", false);
	}

	@Override
	protected TitleBar initTitleBar()
	{
		return new TitleBar(this, 2);
	}
	
	public void initView()
	{
		
		// A retry after a failed first load always restarts from page 0, not from the current
		// count.
		initLoadingView(R.id.loadin_view, new OnLoadingFailedClickListener()
		{

			@Override
			public void OnLoadingFailedClick()
			{
				initData(0);
			}
		});
		showLoadingView();

		searchRestaurantLin = (LinearLayout) findViewById(R.id.lin_searchcanting_11);
		searchRestaurantLin.setOnClickListener(this);
		searchRestaurantImage = (ImageView) findViewById(R.id.image_searchcanting_11);
		searchRestaurantImage.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new RestaurantAdapter(this, 0);
		listView.setAdapter(adapter);
		// Load-more and refresh both ask for the page in count. After pages 0 and 1 have loaded,
		// count is 2, so either callback requests p=2.
		adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener()
		{

			@Override
			public void onAddNextData()
			{
				initData(count);
			}
		});
		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener()
		{

			@Override
			public void onRefreshData()
			{
				initData(count);
			}
		});
		// In the restricted entry mode the field shows a prompt hint. Otherwise it shows the
		// keyword, and a null key displays as the text "null".
		if(lillyFacepay){
			tvSarchcanting.setHint("您可在验证餐厅中进行搜索");
		}else{
			tvSarchcanting.setText("" + key);
		}
		// Tapping the keyword returns RESULT_OK with isCloseSearchActivity false, while the back
		// path in restricted mode sends true.
		tvSarchcanting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickManager.onEvent(SearchRestaurantActivity.this, "btn_search_keywords");
				Intent intent = new Intent();
				intent.putExtra("isCloseSearchActivity", false);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public String initTag(){
		return "app_page_search_restaurant";
	}

	/**
	 * Sets count to index before the request goes out, so the response handlers see the page that
	 * was asked for.
	 */
	public void initData(int index)
	{
		count = index;
		HashMap<String, Object> pamas = new HashMap<String, Object>();
		pamas.put("keywords", key);
		pamas.put("city", city);
		pamas.put("p", String.valueOf(index));
		BaseApiRequest searchRestaurantRequest ;
		// The version flag picks the endpoint. Without it the plain search path is used. With it
		// the europe path is used, and restricted entry mode switches to the by-type endpoint with
		// restaurantTypes set to ["unsigned"].
		if (QCVersionManager.getInstance().enableUnsigned()) {
			searchRestaurantRequest = new BaseApiRequest("/europe/search/points", "POST");
			if(lillyFacepay){
				pamas.put("restaurantTypes",new String[]{"unsigned"});
				searchRestaurantRequest = new BaseApiRequest("/europe/search/pointsByResType", "POST");
			}
		}else {
			searchRestaurantRequest = new BaseApiRequest("/search/points", "POST");
		}
		// needUnsigned is added whenever the same version flag is set, on either endpoint.
		if(QCVersionManager.getInstance().enableUnsigned()){
			pamas.put("needUnsigned", "true");
		} 
		searchRestaurantRequest.setParams(pamas);
		HttpServiceUtil.Companion.postApiByOld(searchRestaurantRequest, this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.image_searchcanting_11:
		case R.id.lin_searchcanting_11:
			onBackPressed();
		}
	}

	@Override
	public void onRequestStart(ApiRequest req)
	{

	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total)
	{

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp)
	{
		ResultModel baseModel = resp.getResultModel();
		// Status 0 is the only success case. Any other status is handled like a failed request.
		if (baseModel.status == 0)
		{
			dismissLoading();
			RestaurantListModel listModel = GsonConverter.decode(baseModel.data, RestaurantListModel.class);
			// Page 0 replaces the results, so earlier results are dropped before the new ones are
			// added.
			if (count == 0)
			{
				lists.clear();
			}
			// An empty page is handled by which page it is. On page 0 the empty view is shown. On
			// a later page the loaded size is passed as the total, so total equals what is already
			// loaded.
			if (listModel.list == null || listModel.list.size() == 0)
			{
				if (count == 0)
				{
					QCVersionManager.getInstance().isRoche();
					showLoadingEmpty(R.drawable.search_restaurant,"未搜索到餐厅", "");
				}
				else
				{
					adapter.setDate(lists.size(), lists);
				}
			}
			else
			{
				// Page advance example: the first page returns 10 restaurants with total 25, so
				// count becomes 1, lists holds 10, and the adapter gets total 25.
				count++;
				lists.addAll(listModel.list);
				adapter.setDate(listModel.total, lists);
			}
		}
		else
		{
			// A failure on the first page replaces the screen with the failure view. On a later
			// page, results already shown stay, and the adapter is put into its network-error
			// state.
			if (count == 0)
			{
				showLoadingFailure();
			}
			else
			{
				adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp)
	{	
		// Same split as a non-zero status: the first page shows the failure view, later pages mark
		// the adapter with a network error.
		if (count == 0)
		{
			showLoadingFailure();
		}
		else
		{
			adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// View type 0 rows are restaurants, type 1 rows open a web page. Any other type does
		// nothing.
		int itemViewType = parent.getAdapter().getItemViewType(position);
		switch (itemViewType) {
		case 0:
			RestaurantDetailModel restaurantDetailModel = (RestaurantDetailModel) parent.getAdapter().getItem(position);
			if(null == restaurantDetailModel) {
				return;
			}
			// isAglaia 1 or 2 opens the Aglaia detail screen. Value 1 sends rid as sourceId, value
			// 2 sends it as rid, and both pass isAglaia as a string. Any other value opens the
			// regular store screen with the whole model.
			if(restaurantDetailModel.isAglaia == 1 || restaurantDetailModel.isAglaia == 2){
				Intent intent = new Intent(this, AglaiaStoreDetailActivity.class);
				if(restaurantDetailModel.isAglaia == 1){
					intent.putExtra("sourceId", restaurantDetailModel.rid);
				}else{
					intent.putExtra("rid", restaurantDetailModel.rid);
				}
				intent.putExtra("isAglaia", String.valueOf(restaurantDetailModel.isAglaia));
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, StoreDetailActivity.class);
				intent.putExtra("store_model", restaurantDetailModel);
				startActivity(intent);
			}
			break;
		case 1:
			if(QCVersionManager.getInstance().isRoche()){
				startActivity(QCVersionManager.getInstance().getSchemeValue()+"://web?url=http://cdn.example/page/aglaia_page.html");
			}
			break;
		}
		
	}
	
	/**
	 * In restricted entry mode, back returns RESULT_OK with isCloseSearchActivity true. Otherwise
	 * it starts the main screen and finishes this one.
	 */
	@Override
	public void onBackPressed() {
		if(lillyFacepay){
			Intent backIntent = new Intent();
			backIntent.putExtra("isCloseSearchActivity", true);
			setResult(RESULT_OK, backIntent);
			finish();
		}else {
			Intent intent = new Intent(SearchRestaurantActivity.this, MainFragmentActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
}
