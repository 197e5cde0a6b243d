/*
 * Shows a paged list of hotels that the user narrows by location area, nearby hospital,
 * conditions, sort order and hotel name, each chosen from a FilterBar tab or the search text.
 * onCreate builds the views and then a HotelFilterRequest, whose constructor fetches the region,
 * condition and sort tab data; onCreate then starts the first list query by hotel name, by
 * hospital, or unfiltered. Each choice goes into one of the request's maps, resets the page to
 * START_PAGE and calls getHotelList, which merges all maps into one query. Responses come back
 * through onRequestFinish, which fills the adapter and advances the page so the adapter can ask
 * for the next one.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.DistanceModel;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelFilterConditionAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelFilterRegionAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelFilterRegionSubAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelFilterSortAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel;
import com.zalmevio.shangyantong.meeting.model.HotelFilterSortListModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.meeting.model.RegionFieldsModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 酒店筛选列表
 */
public class HotelFilterListActivity extends BasicActivity implements
		View.OnClickListener {

	@InjectView(R.id.hotel_filter_overall_loading_view)
	QCLoadingView overallLoadingView;
	@InjectView(R.id.hotel_filter_list_loading_view)
	QCLoadingView loadingView;
	@InjectView(R.id.hotel_filter_list_filter_bar)
	FilterBar filterBar;
	@InjectView(R.id.hotel_filter_enquiry_view)
	EnquiryView enquiryView;
	@InjectView(R.id.meeting_filter_search_text)
	TextView searchText;
	@InjectView(R.id.meeting_filter_text_delete_icon)
	ImageView textDeleteIcon;
	@InjectView(R.id.hotel_list_view)
	ListView listView;

	private HotelAdapter hotelAdapter;
	private HotelFilterRequest hotelFilterRequest;
	/**
	 * Created only when the location popup is first built and null until then, which is why the
	 * request's setters check it before use.
	 */
	private HotelFilterRegionSubAdapter regionSubAdapter;
	/**
	 * Created when the condition popup is first built; getTabHotelView and setHotelName check it
	 * for null.
	 */
	private HotelFilterConditionAdapter conditionAdapter;
	/**
	 * Created when the sort popup is first built; the setters that reset the sort check it for
	 * null first.
	 */
	private HotelFilterSortAdapter sortAdapter;
	//启动时传入的医院名、酒店名
	String hospitalName;
	String hotelName;
	/**
	 * Holds either a real area sid or one of the three negative sentinels below.
	 * getTabHotelRegionView and onRequestFinish turn LOCATION_DEFAULT_ID into the server's
	 * defaultId, and getTabHotelRegionView turns LOCATION_DEFAULT_CITY_ID into the last item of
	 * the first area group. LOCATION_DEFAULT_NO_ID is passed on to the sub adapter unchanged.
	 */
	private int locationDefaultId = -1990;

	private static final int RESULT_HOSPITAL_CODE = 1001;// 医院搜索请求码
	private static final int FILTER_HOTEL_CODE = 1002;// 酒店名搜索请求码
	private static final String TAB_TITLE_LOCATION = "location";// 位置
	private static final String TAB_TITLE_HOSPITAL = "hospital";// 医院
	private static final String TAB_TITLE_CONDITION = "condition";// 条件
	private static final String TAB_TITLE_SORT = "sort";// 排序
	private static final int LOCATION_DEFAULT_ID = -1990;// 位置默认id为-1990，使用接口返回的默认id
	private static final int LOCATION_DEFAULT_CITY_ID = -1991;// 位置默认id为-1991，取第一个区域列表的最后一项
	private static final int LOCATION_DEFAULT_NO_ID = -1993;// 位置默认id为-1993，为无

	@Override
	protected TitleBar initTitleBar() {
		return new TitleBar(this, 2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_filter_list_activity);
		// Views must be injected before initView, because initView uses every injected field.
		ButterKnife.inject(this);
		initView();

		Intent intent = getIntent();
		hotelName = intent.getStringExtra("hotel_name");
		hospitalName = intent.getStringExtra("hospitalName");
		// The request's constructor already shows the overall loader and fetches the three tab
		// data sets, so only the list query is left to choose below.
		hotelFilterRequest = new HotelFilterRequest();

		// The hotel name takes priority over the hospital, and the hospital over no filter. With
		// both extras present, only the name is used. With only a hospital, the location selection
		// becomes the no-default sentinel and the hospital id becomes the only area filter. With
		// neither, the list is queried with the filter maps empty.
		if (!TextUtils.isEmpty(hotelName)) {
			hotelFilterRequest.setHotelName(hotelName);
		} else if (!TextUtils.isEmpty(hospitalName)) {
			locationDefaultId = LOCATION_DEFAULT_NO_ID;
			HashMap<String, String> map = new HashMap<String, String>();
			String hospitalId = intent.getStringExtra("hospitalId");
			map.put("hospital", hospitalId);
			hotelFilterRequest.setHospitalParam(map, hospitalName);
		} else {
			hotelFilterRequest.getHotelList();// 默认获取酒店列表
		}

	}

	private void initView() {
		// The filter bar shows its tab popups inside filter_bar_show_layout.
		filterBar.setShowLayout((RelativeLayout) this
				.findViewById(R.id.filter_bar_show_layout));

		// Registers the four tabs under their title keys, which getTitleView and getTabHotelView
		// later use to find them.
		initFilterBar(TAB_TITLE_LOCATION, R.layout.tab_hotel_location);
		initFilterBar(TAB_TITLE_HOSPITAL, R.layout.tab_hotel_hospital);
		initFilterBar(TAB_TITLE_CONDITION, R.layout.tab_hotel_condition);
		initFilterBar(TAB_TITLE_SORT, R.layout.tab_hotel_sort);

		// A retry reloads from the request's current page. After a first-page failure that page is
		// still START_PAGE, so getHotelList clears the list and starts again.
		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
			@Override
			public void OnLoadingFailedClick() {
				loadingView.showLoadingView();
				hotelFilterRequest.getHotelList();
			}
		});
		// The overall loader retries only the list query, not the tab data requests.
		overallLoadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
			@Override
			public void OnLoadingFailedClick() {
				overallLoadingView.showLoadingView();
				hotelFilterRequest.getHotelList();
			}
		});


		hotelAdapter = new HotelAdapter(this);

		hotelAdapter
				.setOnAddEnquiryListener(new HotelAdapter.OnAddEnquiryListener() {
					@Override
					public void onAddAnimation(View v, HotelDetailModel model) {
						// Adds a 15dp cart icon to the content view and passes it, together with
						// the tapped view's window position, to enquiryView.setAnimation.
						ImageView img = new ImageView(HotelFilterListActivity.this);
						img.setImageResource(R.drawable.hotel_collection_shopping_cart);// 设置图片
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ScreenUtils
										.dip2px(getApplicationContext(), 15),
								ScreenUtils
										.dip2px(getApplicationContext(), 15)
										);
						HotelFilterListActivity.this.addContentView(img, params);
						int[] location = new int[2];
						v.getLocationInWindow(location);
						enquiryView.setAnimation(img, location);
					}
				});


		hotelAdapter
				.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
					@Override
					public void onAddNextData() {
						// By the time the adapter asks for more, page already points to the next
						// page, because onRequestFinish increments it after each successful list
						// response.
						hotelFilterRequest.getHotelList();// 自动加载下一页
					}
				});

		// A 10dp blank footer leaves space below the last hotel.
		View foot = new View(this);
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				ScreenUtils.dip2px(this,10));
		foot.setLayoutParams(params);

		listView.addFooterView(foot);
		listView.setAdapter(hotelAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// The instanceof check skips the footer and any non-hotel row, so only hotel items
				// open the detail screen.
				if (parent.getAdapter().getItem(position) instanceof HotelDetailModel) {
					HotelDetailModel model = (HotelDetailModel) parent.getAdapter().getItem(position);
					Intent intent = new Intent(
							getApplicationContext(),
							HotelDetailActivity.class);
					intent.putExtra("model", model);
					startActivity(intent);
				}
			}
		});

		enquiryView.setOnUpdateListener(new EnquiryView.OnUpdateListener() {
			@Override
			public void onUpdateView() {
				// Redraws the hotel rows whenever the enquiry view reports a change.
				hotelAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 初始化筛选标签按钮。根据标签类型添加对应的弹出式布局控件
	 * 
	 * @param title
	 *            标签文字
	 * @param titleView
	 *            标签布局
	 */
	private void initFilterBar(String title, int titleView) {
		// The hospital tab opens no popup. It closes any open popup and starts the hospital search
		// screen, whose result arrives in onActivityResult under RESULT_HOSPITAL_CODE. The
		// titleView argument is not used for this tab.
		if (title.equals(TAB_TITLE_HOSPITAL)) { // 跳转至医院搜索页面
			filterBar.addFilterButton(title,
					R.layout.tab_hotel_hospital,
					new FilterBar.OnTabClickListener() {
						@Override
						public void onTabClick(String title) {
							filterBar.dismiss();
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									HospitalSearchActivity.class);
							intent.putExtra("type",
									1);
							startActivityForResult(intent,
									RESULT_HOSPITAL_CODE,
									1);
						}
					});
		} else {
			filterBar.addFilterButton(title,
					titleView, new FilterBar.OnTabClickListener() {
						@Override
						public void onTabClick(final String title) {
							// getTabHotelView returns null while that tab's data is not loaded
							// yet, after requesting it. In that case the tap opens nothing, and a
							// later tap after the response arrives shows the popup.
							View tabView = getTabHotelView(title);
							if (tabView == null) {
								return;
							}
							// If the popup is showing after this call, the tab gets the pressed
							// background. The dismiss listener registered just below restores the
							// normal background when the popup closes; it is registered again on
							// every open.
							filterBar.show(title, tabView);
							if(filterBar.isShowing())
							{
								//更改标签按钮背景
								filterBar.getTitleView(title).setBackgroundResource(R.drawable.hotel_filter_tab_press_background);
							}
							//单击某一标签按钮，消失时的回调
							filterBar.setOnDismissListener(title,new FilterBar.OnDismissListener() {
								@Override
								public void dismiss() {
									filterBar.getTitleView(title).setBackgroundResource(R.drawable.hotel_filter_tab_normal_background);
								}
							});
						}
					});
		}
	}

	/**
	 * 根据不同标签动态添加不同的布局视图
	 * 
	 * @param tabName 标签名称
	 * @return 返回视图
	 */
	private View getTabHotelView(String tabName) {
		// Each data-driven tab checks its model first. A null model means the first fetch has not
		// succeeded, so the tab refetches and returns null; popups are therefore built only from
		// loaded data.
		if (tabName.equals(TAB_TITLE_LOCATION)) {
			if (hotelFilterRequest.regionFieldsModel == null) {
				hotelFilterRequest.getRegionFields();
				return null;
			}
			return getTabHotelRegionView();
		} else if (tabName.equals(TAB_TITLE_CONDITION)) {
			if (hotelFilterRequest.conditionListModel == null) {
				hotelFilterRequest.getConditionFields();
				return null;
			}
			if (conditionAdapter != null) {
				// conditionAdapter exists only after the condition popup has been built once,
				// hence the null check before re-initialising its map.
				conditionAdapter.initMap();
			}
			return getTabHotelConditionView();
		} else if (tabName.equals(TAB_TITLE_SORT)) {
			if (hotelFilterRequest.sortListModel == null) {
				hotelFilterRequest.getSortList();
				return null;
			}
			return getTabHotelSortView();
		} else {
			// The hospital tab's listener never calls this method; any other title gets null.
			return null;
		}
	}

	/**
	 * regionView, conditionView and sortLayout cache the inflated popups. Each is built once and
	 * reused, so its adapters and listeners are set up only on the first open.
	 */
	View regionView;

	/**
	 * 筛选标签位置区域对应的布局视图
	 * 
	 * @return 返回视图
	 */
	public View getTabHotelRegionView() {
		if (regionView == null) {
			regionView = LayoutInflater.from(this).inflate(
					R.layout.hotel_region_layout, null);
			final ListView regionList = (ListView) regionView
					.findViewById(R.id.hotel_region_list);
			//区域列表
			final HotelFilterRegionAdapter regionAdapter = new HotelFilterRegionAdapter(
					HotelFilterListActivity.this,
					hotelFilterRequest.regionFieldsModel.areaList);
			regionList.setAdapter(regionAdapter);
			// The first area group starts out selected, and its items fill the sub list. The code
			// assumes at least one group that has at least one item, because get(0) and size()-1
			// throw on an empty list.
			regionAdapter.setDefaults(
					hotelFilterRequest.regionFieldsModel.areaList.get(0).title);
			regionAdapter.notifyDataSetChanged();

			// The sentinels resolve here once region data exists. LOCATION_DEFAULT_CITY_ID becomes
			// the sid of the last item in the first group; for example, sids 5, 7, 9 give 9.
			// LOCATION_DEFAULT_ID becomes the server's defaultId.
			if(locationDefaultId == LOCATION_DEFAULT_CITY_ID ){
                RegionFieldsModel.RegionListModel model =  hotelFilterRequest.regionFieldsModel.areaList.get(0);
                locationDefaultId = model.list.get(model.list.size()-1).sid;
            }
            if (locationDefaultId == LOCATION_DEFAULT_ID) {//默认是位置区域id
                locationDefaultId = hotelFilterRequest.regionFieldsModel.defaultId;
            }
            //延伸区域列表
			final ListView regionSubList = (ListView) regionView
					.findViewById(R.id.hotel_region_sub_list);
			regionSubAdapter = new HotelFilterRegionSubAdapter(
					HotelFilterListActivity.this,
					hotelFilterRequest.regionFieldsModel.areaList.get(0).list);
			regionSubList.setAdapter(regionSubAdapter);
			regionSubAdapter.setDefaults(locationDefaultId);
			regionSubAdapter.notifyDataSetChanged();

			regionAdapter
					.setOnItemClickListener(new HotelFilterRegionAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// Tapping a group only swaps the sub list to that group's items and
							// marks the group. It sends no query; only a sub-item tap filters.
							regionSubAdapter.setData(regionAdapter.getItem(
									position).list);
							regionAdapter.setDefaults(regionAdapter.getItem(
									position).title);
							regionAdapter.notifyDataSetChanged();
							regionSubAdapter.notifyDataSetChanged();
						}
					});

			regionSubAdapter
					.setOnItemClickListener(new HotelFilterRegionSubAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							DistanceModel model = regionSubAdapter
									.getItem(position);
							// Radius items need a location. If the locate state is not 2, or
							// isCurrentCity is not 1, a toast is shown and the tap is dropped,
							// leaving the previous filter in place.
							if (model.type.equals("radius")) {
							    if(2 != QCLocateHelper.getInstance().getLocateState()){
                                    showCenterToast("定位失败，无法按距离最近排序");
                                    return;
                                }else {
                                    if(hotelFilterRequest.isCurrentCity != 1){
                                        showCenterToast("不在当前城市，无法按距离筛选");
                                        return;
                                    }
                                }
							}

							// The item's type becomes the parameter name and its sid the value;
							// for example, type "radius" with sid 2 sends radius=2.
							HashMap<String, String> map = new HashMap<>();
							map.put(model.type, String.valueOf(model.sid));
							hotelFilterRequest.setRegionParam(map, model.title);
							regionSubAdapter.setDefaults(model.sid);
							regionSubAdapter.notifyDataSetChanged();

							filterBar.dismiss();
						}
					});
		}
		return regionView;
	}

	View conditionView;

	/**
	 * 筛选标签条件对应的布局视图
	 * 
	 * @return 返回视图
	 */
	public View getTabHotelConditionView() {
		if (conditionView == null) {
			conditionView = LayoutInflater.from(this).inflate(
					R.layout.hotel_condition_layout, null);
			final ListView conditionListView = (ListView) conditionView
					.findViewById(R.id.hotel_condition_list_view);
			conditionAdapter = new HotelFilterConditionAdapter(
					HotelFilterListActivity.this,
					hotelFilterRequest.conditionListModel.list);
			conditionListView.setAdapter(conditionAdapter);
			conditionAdapter.notifyDataSetChanged();

			// The confirm button applies all pending choices at once. It highlights the condition
			// tab title and passes the adapter's map to setConditionParam, which replaces the
			// previous conditions.
			conditionView.findViewById(R.id.hotel_condition_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_CONDITION).findViewById(R.id.tab_title_text);
					textView.setTextColor(Color.parseColor("#0468e2"));

					HashMap<String, String> map = conditionAdapter.getMap();
					hotelFilterRequest.setConditionParam(map);
					filterBar.dismiss();
				}
			});

		}
		return conditionView;
	}

	View sortLayout = null;

	/**
	 * 筛选标签排序对应的布局视图
	 * 
	 * @return 返回视图
	 */
	public View getTabHotelSortView() {
		if (sortLayout == null) {
			sortLayout = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.hotel_sort_layout, null);

			ListView listView = (ListView) sortLayout
					.findViewById(R.id.hotel_sort_list_view);
			sortAdapter = new HotelFilterSortAdapter(
					getApplicationContext(), hotelFilterRequest.sortListModel.list);
			listView.setAdapter(sortAdapter);
			sortAdapter.notifyDataSetChanged();
			// The default sort title is marked before any choice. setHotelName, and setRegionParam
			// or setHospitalParam when they leave the other mode, set the mark back to it.
			sortAdapter.setDefaults("默认排序");
			sortAdapter
					.setOnItemClickListener(new HotelFilterSortAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							HotelFilterSortListModel.HotelFilterSortModel model = sortAdapter
									.getItem(position);
							//按距离最近排序
							if (model.title.equals("距离最近")) {
                                // The location gate for nearest-distance sort is skipped in
                                // hospital mode (adapter type 2). Otherwise the sort is refused by
                                // toast under the same conditions as radius items.
                                if(hotelAdapter.getType() != 2){ //不是以“医院附近”排序类型查询
                                    if(2 != QCLocateHelper.getInstance().getLocateState()){
                                        showCenterToast("定位失败，无法按距离最近排序");
                                        return;
                                    }else {
                                        if(hotelFilterRequest.isCurrentCity != 1){
                                            showCenterToast("不在当前城市，无法按距离筛选");
                                            return;
                                        }
                                    }
                                }

							}
							sortAdapter.setDefaults(model.title);
							sortAdapter.notifyDataSetChanged();

							TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_SORT).findViewById(R.id.tab_title_text);
							textView.setText(model.title);
							textView.setTextColor(Color.parseColor("#0468e2"));

							// The sort's type and sid replace the whole sort map, so only one sort
							// parameter is ever sent.
							hotelFilterRequest.setSortParam(model.type,
									model.sid);
							filterBar.dismiss();
						}
					});
		}
		return sortLayout;
	}

	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		// 从医院搜索页面返回时，更改位置筛选分类列表的视图布局，并且查询酒店列表
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only on RESULT_OK, so a cancelled hospital or hotel search leaves every
		// filter unchanged.
		if (requestCode == RESULT_HOSPITAL_CODE && resultCode == RESULT_OK) {
			String hospitalName = data.getStringExtra("hospitalName");
			String hospitalId = data.getStringExtra("hospitalId");
			HashMap<String, String> map = new HashMap<>();
			map.put("hospital", hospitalId);
			hotelFilterRequest.setHospitalParam(map, hospitalName);
		}
		//从酒店名搜索页面返回时,查询酒店列表
		if (requestCode == FILTER_HOTEL_CODE && resultCode == RESULT_OK) {
			String name = data.getStringExtra("hotel_name");
			// An empty returned name only clears the name filter and requeries, because the reset
			// block in setHotelName runs only for a non-empty name.
			hotelFilterRequest.setHotelName(name);
		}
	}

	@OnClick({R.id.hotel_filter_back_image, R.id.meeting_filter_search_text,R.id.meeting_filter_text_delete_icon})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_filter_back_image:
			finishBack();
			break;
		case R.id.meeting_filter_search_text: { // 跳转至酒店名称搜索页面
			filterBar.dismiss();
			Intent intent = new Intent(this, SearchHotelActivity.class);
			startActivityForResult(intent, FILTER_HOTEL_CODE);
			break;
		}
		case R.id.meeting_filter_text_delete_icon: //清空输入框
			// Sends an empty name, which keeps the other filters and reloads from the first page.
			searchText.setText("");
			hotelFilterRequest.setHotelName("");
			//隐藏清空按钮
			textDeleteIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishBack();
	}

	public void finishBack() {
		// Back closes an open tab popup first; the activity finishes only when no popup is
		// showing.
		if (filterBar.isShowing()) {
			filterBar.dismiss();
		} else {
			finish();
		}
	}

	/**
	 * 该类请求参数分为多个MAP
	 * 先获取区域标签、条件标签、排序标签的配置信息，之后获取酒店列表信息
	 * 每当选择更新时，需要更新酒店列表
	 * 其中当筛选不符合区域类型是，恢复为默认筛选
	 */
	public class HotelFilterRequest implements RequestHandler<ApiRequest, ApiResponse> {

		/**
		 * 1 when the located city name starts with the selected city name. It is sent with every
		 * list query and gates the radius and nearest-distance choices.
		 */
		private int isCurrentCity = 0;//是否当前定位城市，0表示不是
		/**
		 * lat and lng stay 0.0 unless the locate state is 2. They are refreshed only in the
		 * constructor and in setRegionParam.
		 */
		private double lat = 0.0;
		private double lng = 0.0;

		/**
		 * The next page to request. Every filter setter resets it to START_PAGE, and each
		 * successful list response increments it.
		 */
		private int page = 0;
		public static final int START_PAGE = 0;
		/**
		 * Each request field identifies its pending call, so onRequestFinish can tell responses
		 * apart by reference. The three tab request fields are nulled only on a successful status,
		 * and the overall loader closes once all four request fields are null.
		 */
		private BaseApiRequest requestRegionFields;//获取区域标签
		private BaseApiRequest requestConditionFields;//获取条件标签
		private BaseApiRequest requestSortList;//获取排序标签

		public HotelListModel hotelListModel;//酒店列表实体

		public RegionFieldsModel regionFieldsModel;//区域标签实体
		public HotelFilterConditionListModel conditionListModel;//条件标签实体
		public HotelFilterSortListModel sortListModel;//排序标签实体

		//酒店列表请求参数
		public HashMap<String, String> params = new HashMap<>();
		/**
		 * Each of the four maps holds one filter group, and all are merged into params on every
		 * query. They are merged in the order region, condition, sort, name, so a later map
		 * overrides an earlier one on the same key.
		 */
		public HashMap<String, String> regionHospitalMap = new HashMap<>();//区域筛选信息
		public HashMap<String, String> conditionMap = new HashMap<>();//条件筛选信息
		public HashMap<String, String> sortMap = new HashMap<>();//排序筛选信息
		public HashMap<String, String> nameMap = new HashMap<>();//酒店名字筛选信息
		/**
		 * Collects hotels across pages and is cleared whenever a first-page query starts.
		 */
		private List<HotelDetailModel> list = new ArrayList<>();

		private HotelFilterRequest() {
			// Reads the location only when the locate state is 2. This constructor shows
			// overallLoadingView, so it needs the injected views to exist already.
			if (2 == QCLocateHelper
					.getInstance().getLocateState()) {
				isCurrentCity = QCLocateHelper.getInstance().getBDLocation()
						.getCity().startsWith(QCCityHelper.getInstance().getCity()) ? 1 : 0;
				lat = QCLocateHelper.getInstance().getBDLocation()
						.getLatitude();
				lng = QCLocateHelper.getInstance().getBDLocation()
						.getLongitude();
			}
			overallLoadingView.showLoadingView();
			getRegionFields();
			getConditionFields();
			getSortList();
		}

		/**
		 * 获取区域标签列表
		 */
		public void getRegionFields() {
			// is_all_city is "0" only when the located city name starts with the selected city and
			// the screen was opened with neither a hotel nor a hospital name; otherwise it is "1".
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("city_id", QCCityHelper.getInstance().getCityId());
			String locateCity="";
			if (QCLocateHelper.getInstance().getBDLocation() != null) {
				 locateCity = QCLocateHelper.getInstance().getBDLocation()
						.getCity();
			}
			//定位城市是否是当前城市
			String isAllCity = "1"; // 默认不是定位城市
			if (locateCity.startsWith(QCCityHelper.getInstance().getCity())
                    && TextUtils.isEmpty(hospitalName) && TextUtils.isEmpty(hotelName)) {
				isAllCity = "0";
			}
			params.put("is_all_city", isAllCity);
			requestRegionFields = new BaseApiRequest(
					"/hotel/getRegionFields", "POST",
                    5);
			requestRegionFields.setParams(params);

			// The response comes back to this handler's onRequestFinish or onRequestFailed.
			HttpServiceUtil.Companion.postApiByOld(requestRegionFields, this);

		}

		/**
		 * 获取条件标签列表
		 */
		public void getConditionFields() {
			requestConditionFields = new BaseApiRequest(
					"/hotel/getConditionFields", "POST",
                    5);
			HttpServiceUtil.Companion.postApiByOld(requestConditionFields, this);
		}

        /**
		 * 获取排序标签列表
		 */
		public void getSortList() {
			requestSortList = new BaseApiRequest(
					"/hotel/getSortList", "POST",
                    5);
			HttpServiceUtil.Companion.postApiByOld(requestSortList, this);
		}

		/**
		 * 选择某一子位置成功后的处理
		 * 
		 * @param map
		 * @param text
		 */
		public void setRegionParam(HashMap<String, String> map, String text) {
			//若以“医院附近排序”的排序类型查询，需要将排序标签数据置为“默认排序”及排序map重新填充并将“医院附近”显示区域标签
			if(hotelAdapter.getType() == 2){
				// Leaving hospital mode discards the sort choice: the sort title and the adapter
				// mark go back to the default sort, and the sort map is cleared.
				TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_SORT).findViewById(R.id.tab_title_text);
				textView.setText("默认排序");
				textView.setTextColor(Color.parseColor("#333333"));

				if(sortAdapter!=null){
					sortAdapter.setDefaults("默认排序");
				}

				sortMap.clear();
			}
			// The location tab shows the chosen item and the hospital tab goes back to its default
			// title. regionHospitalMap holds either a region or a hospital, never both.
			TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_LOCATION).findViewById(R.id.tab_title_text);
			textView.setText(text);
			textView.setTextColor(Color.parseColor("#0468e2"));

			//清除区域筛选类型为以“医院附近”的数据并显示区域标签为“医院附近”
			TextView textViewHospital = (TextView) filterBar.getTitleView(TAB_TITLE_HOSPITAL).findViewById(R.id.tab_title_text);
			textViewHospital.setText("医院附近");
			textViewHospital.setTextColor(Color.parseColor("#333333"));

			page = START_PAGE;
            // The location is read again here, so is_current_city and the coordinates reflect the
            // device's position at the moment of the choice.
            if(2 == QCLocateHelper.getInstance().getLocateState()){
                isCurrentCity = QCLocateHelper.getInstance().getBDLocation()
                        .getCity().startsWith(QCCityHelper.getInstance().getCity()) ? 1 : 0;
                lat = QCLocateHelper.getInstance().getBDLocation().getLatitude();
                lng = QCLocateHelper.getInstance().getBDLocation().getLongitude();
            }

			regionHospitalMap.clear();
			regionHospitalMap.put("is_current_city", String.valueOf(isCurrentCity));

			// Clearing first and then adding the item's type=sid pair drops the previous region or
			// hospital filter. Adapter type 1 marks region mode.
			regionHospitalMap.putAll(map);
			hotelAdapter.setType(1);

			getHotelList();
		}

		/**
		 *  选择医院后的处理
		 * @param map
		 * @param text
		 */
		public void setHospitalParam(HashMap<String, String> map, String text) {
			//清除区域标签为“位置区域”的数据并显示区域标签为“位置区域”
			if(hotelAdapter.getType() == 1){
                // Leaving region mode (adapter type 1) resets the sort in the same way
                // setRegionParam does when it leaves hospital mode.
                TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_SORT).findViewById(R.id.tab_title_text);
                textView.setText("默认排序");
                textView.setTextColor(Color.parseColor("#333333"));

                if(sortAdapter!=null){
                    sortAdapter.setDefaults("默认排序");
                }

                sortMap.clear();
            }

			// The location selection moves to LOCATION_DEFAULT_NO_ID and the location title
			// returns to its default text.
			locationDefaultId = LOCATION_DEFAULT_NO_ID;
			if(regionSubAdapter != null){
                regionSubAdapter.setDefaults(locationDefaultId);
                regionSubAdapter.notifyDataSetChanged();
            }

			TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_LOCATION).findViewById(R.id.tab_title_text);
			textView.setText("位置区域");
			textView.setTextColor(Color.parseColor("#333333"));

			TextView textViewHospital = (TextView) filterBar.getTitleView(TAB_TITLE_HOSPITAL).findViewById(R.id.tab_title_text);
			textViewHospital.setText(text);
			textViewHospital.setTextColor(Color.parseColor("#0468e2"));

			page = START_PAGE;
			// The map then holds only the hospital id, plus the lat and lng that getHotelList
			// adds. Adapter type 2 marks hospital mode, which lifts the location gate on
			// nearest-distance sort.
			regionHospitalMap.clear();
			regionHospitalMap.putAll(map);
			hotelAdapter.setType(2);

			getHotelList();
		}

		/**
		 * 筛选选择成功后筛选条件map添加相对应的值，重新筛选
		 * 
		 * @param map
		 *            选择筛选map
		 */
		public void setConditionParam(HashMap<String, String> map) {
			// Conditions replace the old set as a whole; the region, sort and name filters are
			// kept.
			page = START_PAGE;

			conditionMap.clear();
			conditionMap.putAll(map);

			getHotelList();
		}

		/**
		 * 排序筛选选择后筛选排序map中添加相对应的值，重新筛选
		 * 
		 * @param type
		 *            排序参数名
		 * @param sort
		 *            排序参数值
		 */
		public void setSortParam(String type, String sort) {
			// Restarts from the first page, because the new sort changes the order of every page.
			page = START_PAGE;

			sortMap.clear();
			sortMap.put(type, sort);

			getHotelList();
		}

		/**
		 * 酒店名筛选后，清除区域、条件、排序筛选信息
		 * 
		 * @param hotelName
		 */
		public void setHotelName(String hotelName) {
			// A non-empty name resets every other filter: location goes to the last item of the
			// first area group, and hospital, sort and condition return to their defaults. If
			// region data is not loaded yet, the sentinel LOCATION_DEFAULT_CITY_ID stays and the
			// tab shows "全城" ("whole city").
			if(!TextUtils.isEmpty(hotelName)){
				searchText.setText(hotelName);
				//显示清空按钮
				textDeleteIcon.setVisibility(View.VISIBLE);
				hotelAdapter.setType(1);
				//区域标签显示为第一个区域列表的最后一项
				TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_LOCATION).findViewById(R.id.tab_title_text);
				textView.setTextColor(Color.parseColor("#0468e2"));
                locationDefaultId = LOCATION_DEFAULT_CITY_ID;
                String text = null;
                String type = "";
                // When region data is loaded, for example a first group whose last item has sid 9
                // and title T, the tab shows T and the map gets that item's type mapped to "9".
                if(hotelFilterRequest.regionFieldsModel != null){
                    RegionFieldsModel.RegionListModel model =  hotelFilterRequest.regionFieldsModel.areaList.get(0);
                    locationDefaultId = model.list.get(model.list.size()-1).sid;
                    text = model.list.get(model.list.size()-1).title;
                    type = model.list.get(model.list.size()-1).type;
                }
                textView.setText(TextUtils.isEmpty(text) ? "全城" : text);

				if(regionSubAdapter != null){
                    regionSubAdapter.setDefaults(locationDefaultId);
                    regionSubAdapter.notifyDataSetChanged();
                }
				//区域标签下的区域筛选信息修改为该项ID
				TextView hospital = (TextView) filterBar.getTitleView(TAB_TITLE_HOSPITAL).findViewById(R.id.tab_title_text);
				hospital.setText("医院附近");
				hospital.setTextColor(Color.parseColor("#333333"));
				// Unlike setRegionParam, this does not put is_current_city into the map;
				// getHotelList still sends it through params.
				regionHospitalMap.clear();
				regionHospitalMap.put("lat", String.valueOf(lat));
                regionHospitalMap.put("lng", String.valueOf(lng));
				regionHospitalMap.put(type, String.valueOf(locationDefaultId));

				//条件、排序标签显示原始值
				TextView sort = (TextView) filterBar.getTitleView(TAB_TITLE_SORT).findViewById(R.id.tab_title_text);
				sort.setText("默认排序");
				sort.setTextColor(Color.parseColor("#333333"));
				if(sortAdapter!=null){
					sortAdapter.setDefaults("默认排序");
				}
				sortMap.clear();

				TextView condition = (TextView) filterBar.getTitleView(TAB_TITLE_CONDITION).findViewById(R.id.tab_title_text);
				condition.setTextColor(Color.parseColor("#333333"));
				if(conditionAdapter!=null){
					conditionAdapter.clearMap();
				}
				conditionMap.clear();

			}
			// The page reset and name replacement run for empty names too, so clearing the search
			// reloads with the remaining filters.
			page = START_PAGE;

			nameMap.clear();
			nameMap.put("name", hotelName);

			getHotelList();
		}

		/**
		 * 筛选酒店列表
		 */
		public void getHotelList() {
			//加载时，清空数据
			if (page == START_PAGE) {
				// A first-page query drops the collected hotels and shows the list loader; later
				// pages append to the list.
				list.clear();
				loadingView.showLoadingView();
			}
			//将条件、排序、酒店名字、区域的筛选数据放入查询条件中
			params.clear();
			// params is rebuilt on every call, so a key removed from its filter map is not sent
			// again.
			params.put("is_current_city", String.valueOf(isCurrentCity));
			params.put("page", String.valueOf(page));
            params.put("city_id", QCCityHelper.getInstance().getCityId());
            // The current coordinates are written into the region map before the merge, so they
            // are sent in both region and hospital mode.
            regionHospitalMap.put("lat", String.valueOf(lat));
            regionHospitalMap.put("lng", String.valueOf(lng));
			params.putAll(regionHospitalMap);
			params.putAll(conditionMap);
			params.putAll(sortMap);
			params.putAll(nameMap);
			QCLog.d(params.toString());
			// A new request object replaces the field on each call. onRequestFinish matches by
			// reference, so only the latest list request updates the list.
			requestHotelList = new BaseApiRequest(
					"/hotel/getListByFilter", "POST");
			requestHotelList.setParams(params);

			HttpServiceUtil.Companion.postApiByOld(requestHotelList, this);
		}

		private BaseApiRequest requestHotelList;

		@Override
		public void onRequestStart(ApiRequest req) {

		}

		@Override
		public void onRequestProgress(ApiRequest req, int count, int total) {

		}

		@Override
		public void onRequestFinish(ApiRequest req, ApiResponse resp) {
			ResultModel resultModel = resp.getResultModel();
			// A tab response with a non-zero status leaves its model null, so the next tap on that
			// tab fetches it again.
			if (req == requestRegionFields && resultModel.status == 0) {
				regionFieldsModel = GsonConverter.decode(resultModel.data,
						RegionFieldsModel.class);
				//根据id的返回结果来对应区域选项名称
				if(locationDefaultId == LOCATION_DEFAULT_ID ){
					locationDefaultId = regionFieldsModel.defaultId;
					for (DistanceModel model: regionFieldsModel.areaList.get(0).list) {
						if(locationDefaultId == model.sid){
							TextView textView = (TextView) filterBar.getTitleView(TAB_TITLE_LOCATION).findViewById(R.id.tab_title_text);
							textView.setText(model.title);
							textView.setTextColor(Color.parseColor("#0468e2"));
						}
					}
				}

				requestRegionFields = null;
			}
			if (req == requestConditionFields && resultModel.status == 0) {
				conditionListModel = GsonConverter.decode(resultModel.data,
						HotelFilterConditionListModel.class);
				requestConditionFields = null;
			}
			if (req == requestSortList && resultModel.status == 0) {
				sortListModel = GsonConverter.decode(resultModel.data,
						HotelFilterSortListModel.class);
				requestSortList = null;
			}
			if (req == requestHotelList) {
				if (resultModel.status == 0) {
					overallLoadingView.dismiss();
					loadingView.dismiss();
					hotelListModel = GsonConverter.decode(resultModel.data,
                            HotelListModel.class);
                    // A missing list is replaced by an empty one so that the size check and addAll
                    // below work.
                    if(hotelListModel.list == null){
                        hotelListModel.list = new ArrayList<HotelDetailModel>();
                    }
				    // An empty first page shows the empty state; an empty later page only adds
				    // nothing.
				    if(page == START_PAGE && (hotelListModel.list == null || hotelListModel.list.size() == 0)){
                        loadingView.showLoadingEmpty(R.drawable.search_none, "未搜索到结果");
                    }
					list.addAll(hotelListModel.list);
					hotelAdapter.setList(list, hotelListModel.total);
					// The page advances only on success, so a retry after a failure requests the
					// same page.
					page++;
				} else {
					// A failed status on the first page shows the list loader's failure view,
					// which retries when tapped. On later pages, the adapter's loading type is set
					// to NETWORK_ERR instead.
					if (page == HotelFilterRequest.START_PAGE) {
						loadingView.showLoadingFailure();
					} else {
						hotelAdapter.setLoadingType(HotelAdapter.NETWORK_ERR);
					}
				}
				hotelAdapter.notifyDataSetChanged();
				// Cleared whatever the status, so this response counts as finished for the overall
				// loader check below.
				requestHotelList = null;
			}
			// The overall loader closes once no request is pending. A successful list response has
			// already closed it above.
			if (requestRegionFields == null && requestConditionFields == null
					&& requestSortList == null && requestHotelList == null) {
				overallLoadingView.dismiss();
			}
		}

		@Override
		public void onRequestFailed(ApiRequest req, ApiResponse resp) {
			// Only list failures are handled here; a failed tab fetch leaves its request field set
			// and its model null. On the first page, the failure view goes to the overall loader
			// if it is still visible, and to the list loader otherwise.
			if (req == requestHotelList) {
				if (page == HotelFilterRequest.START_PAGE) {
					if (overallLoadingView.getVisibility() != View.GONE) {
						overallLoadingView.showLoadingFailure();
					} else {
						loadingView.showLoadingFailure();
					}
				}
				// The adapter is set to NETWORK_ERR on every page, the first page included.
				hotelAdapter.setLoadingType(HotelAdapter.NETWORK_ERR);
				hotelAdapter.notifyDataSetChanged();
			}
		}

	}

}
