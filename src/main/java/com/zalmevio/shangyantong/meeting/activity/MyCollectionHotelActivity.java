/*
 * Shows the user's favourite hotels page by page. Each time the activity starts, onStart resets
 * page to START_PAGE, shows the loading view and calls getData. getData posts the page and, when
 * the locate state is 2, the current longitude and latitude. onRequestFinish handles only the
 * response to the latest requestFavoriteList: page 0 replaces the list, later pages append, and
 * page then advances. An empty first page shows a default layout whose button opens the hotel
 * filter list. The adapter's add-to-enquiry callback animates a cart icon into enquiryView, and
 * enquiryView's updates refresh the list.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionHotelActivity extends BasicActivity implements
		RequestHandler<ApiRequest, ApiResponse> {

	@InjectView(R.id.my_collection_loading_view)
	QCLoadingView loadingView;
	@InjectView(R.id.my_collection_enquiry_view)
	EnquiryView enquiryView;
	@InjectView(R.id.my_collection_defaults_layout)
	View defaultsLayout;
	@InjectView(R.id.iv_icon)
	ImageView defaultImgIcon;
	@InjectView(R.id.text)
	TextView defaultText;
	@InjectView(R.id.company_procurement_btn)
	Button defaultBtn;
	@InjectView(R.id.my_collection_list_view)
	ListView listView;
	/**
	 * Holds the latest favourite-list request; responses are matched by identity against it, so
	 * callbacks for any other request object are ignored.
	 */
	BaseApiRequest requestFavoriteList;
	private HotelAdapter hotelAdapter;
	/**
	 * START_PAGE is 0, so the first request sends "page" as "0".
	 */
	private int page = START_PAGE;
	private List<HotelDetailModel> list = new ArrayList<HotelDetailModel>();
	private static final int START_PAGE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_hotel_activity);
		// Must follow setContentView, because the injector looks the views up in the layout that
		// has just been set.
		ButterKnife.inject(this);
		getTitleBar().setTitle("我收藏的酒店");
		initView();
	}

	private void initView() {
		// The default layout stays hidden until a first page comes back empty.
		defaultsLayout.setVisibility(View.GONE);
		hotelAdapter = new HotelAdapter(this);
		listView.setAdapter(hotelAdapter);
		hotelAdapter
				.setOnAddEnquiryListener(new HotelAdapter.OnAddEnquiryListener() {

					@Override
					public void onAddAnimation(View view, HotelDetailModel model) {
						// A 15 dp cart icon is added on top of the content and handed to
						// enquiryView, which animates it from the tapped view.
						final ImageView imageView = new ImageView(
								MyCollectionHotelActivity.this);
						imageView
								.setImageResource(R.drawable.hotel_collection_shopping_cart);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ScreenUtils.dip2px(getApplicationContext(), 15),
								ScreenUtils.dip2px(getApplicationContext(), 15));
						addContentView(imageView, params);
						int[] xy = new int[2];
						view.getLocationInWindow(xy);
						// The start point is the tapped view's window position moved up by 40 dp;
						// e.g. if dip2px gives 80 px, a view at y 500 starts the icon at y 420.
						xy[1] = xy[1]
								- ScreenUtils.dip2px(
										MyCollectionHotelActivity.this, 40);
						enquiryView.setAnimation(imageView, xy);
					}
				});
		hotelAdapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
			@Override
			public void onAddNextData() {
				getData();
			}
		});
		enquiryView.setOnUpdateListener(new EnquiryView.OnUpdateListener() {

			@Override
			public void onUpdateView() {
				hotelAdapter.notifyDataSetChanged();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Only rows whose item is a HotelDetailModel open the detail screen, and the model
				// is passed whole as the "model" extra.
				if (adapterView.getAdapter().getItem(position) instanceof HotelDetailModel) {
					HotelDetailModel model = (HotelDetailModel) adapterView
							.getAdapter().getItem(position);
					Intent intent = new Intent(getApplicationContext(),
							HotelDetailActivity.class);
					intent.putExtra("model", model);
					startActivity(intent);
				}
			}
		});
		loadingView
				.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

					@Override
					public void OnLoadingFailedClick() {
						getData();
					}
				});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resetting here means every return to this screen, e.g. back from the detail screen,
		// reloads from the first page.
		page = START_PAGE;
		loadingView.showLoadingView();
		getData();
	}

	public void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Coordinates are sent only when getLocateState returns 2; otherwise the request carries
		// just the page.
		if(QCLocateHelper.getInstance().getLocateState() == 2){
			double lng = QCLocateHelper.getInstance().getBDLocation()
					.getLongitude();
			double lat = QCLocateHelper.getInstance().getBDLocation()
					.getLatitude();
			params.put("lng", String.valueOf(lng));
			params.put("lat", String.valueOf(lat));
		}
		params.put("page", String.valueOf(page));

		requestFavoriteList = new BaseApiRequest("/hotel/favoriteList","POST");
		requestFavoriteList.setParams(params);
		HttpServiceUtil.Companion.postApiByOld(requestFavoriteList,this);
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

		if (requestFavoriteList == req) {
			// Every matching response first hides the default layout and the loading view; the
			// empty and failure branches below show them again as needed.
			defaultsLayout.setVisibility(View.GONE);
			loadingView.dismiss();
			if (resultModel.status == 0) {
				HotelListModel hotelListModel = GsonConverter.decode(
						resultModel.data, HotelListModel.class);
				// On page 0 the list is cleared before anything is added, so a reload from onStart
				// replaces the old items instead of duplicating them.
				if (page == START_PAGE) {
					list.clear();
					if (hotelListModel.list == null
							|| hotelListModel.list.size() == 0) {
						loadingView.dismiss();
						inflaterLayout();
						// Returns before notifyDataSetChanged and before page++, so page stays at
						// 0 and the next onStart or retry asks for page 0 again.
						return;
					}
				}
				// Example: page 1 returns 10 hotels with total 30 after 10 already loaded, so the
				// list holds 20 and page becomes 2.
				list.addAll(hotelListModel.list);
				hotelAdapter.setList(list, hotelListModel.total);
				page++;
			} else {
				// The full-screen failure only appears on the first page, but the adapter is also
				// told NETWORK_ERR in every case.
				if (page == START_PAGE) {
					loadingView.showLoadingFailure();
				}
				hotelAdapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			}
			hotelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the shared default layout with this screen's icon, text and button action.
	 */
	public void inflaterLayout() {
		defaultsLayout.setVisibility(View.VISIBLE);
		defaultImgIcon
				.setBackgroundResource(R.drawable.my_collection_hotel_icon);
		defaultText.setText("还没有收藏酒店");
		defaultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCollectionHotelActivity.this,
						HotelFilterListActivity.class);
				startActivity(intent);
				finish(2);
			}
		});

	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		if (requestFavoriteList == req) {
			if (page == START_PAGE) {
				loadingView.showLoadingFailure();
			}
			hotelAdapter.setLoadingType(BasicAdapter.NETWORK_ERR);
			hotelAdapter.notifyDataSetChanged();
			// Dropping the reference means a later finish callback for that request no longer
			// matches and is ignored.
			requestFavoriteList = null;
		}
	}

}
