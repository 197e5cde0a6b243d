/*
 * Shows one hotel's details and loads the full record from the server. onCreate takes either a
 * parcelled HotelDetailModel from the intent, which lets the header fill in at once, or just a
 * hotelid query parameter from a URI. It then calls initView to set up the views and getData to
 * post the detail request. The response returns through onRequestFinish, which is matched by
 * request identity, and setData then paints it. All clicks go through onClick, which handles
 * favouriting, adding the hotel to the enquiry view with a flying icon, opening the route screen,
 * and popups. onUpdateView keeps both add-to-enquiry buttons in step with whether the hotel is
 * already present.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalmevio.image.ImageLoadListener;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.meeting.adapter.HotelGuestRoomAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelMeetingAdapter;
import com.zalmevio.shangyantong.meeting.itemView.HotelIntroduceItemView;
import com.zalmevio.shangyantong.meeting.itemView.MeetingDetailItemView;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;

/**
 * description:酒店详情
 */
public class HotelDetailActivity extends BasicActivity implements
		RequestHandler<ApiRequest, ApiResponse>,
		View.OnClickListener, EnquiryView.OnUpdateListener,
		AdapterView.OnItemClickListener {
	/**
	 * Sent as the "type" extra when the address opens the route activity.
	 */
	private static final int HOTEL_TYPE = 2;

	/**
	 * Comes from the parcelled model or the URI's hotelid parameter, and is used as the key in
	 * both the detail and favour requests.
	 */
	private String id;
	/**
	 * Kept so onRequestFinish can tell the detail response apart by reference; it is set to null
	 * once that response or a failure arrives.
	 */
	private BaseApiRequest detailApiRequest;
	private HotelDetailModel hotelDetailModel;
	private HotelMeetingAdapter hotelMeetingAdapter;
	private HotelGuestRoomAdapter hotelGuestRoomAdapter;
	/**
	 * This field and the two below are filled only on the parcel path, so initView can show the
	 * picture, name and level before the network reply.
	 */
	private String outDoorUrl;
	private String hotelName;
	private String level;

	@InjectView(R.id.hotel_detail_scroll_view)
	QCScrollView scrollView;
	@InjectView(R.id.hotel_detail_title_layout)
	View titleLayout;
	@InjectView(R.id.hotel_detail_title_text)
	TextView titleText;
	@InjectView(R.id.hotel_detail_back_background_view)
	View backBackgroundView;
	@InjectView(R.id.hotel_detail_collecting_background_view)
	View collectingBackgroundView;
	@InjectView(R.id.hotel_detail_collecting_image)
	ImageView collectingImageView;
	@InjectView(R.id.hotel_detail_out_door_layout)
	RelativeLayout outDoorLayout;
	@InjectView(R.id.hotel_detail_out_default_icon)
	ImageView outDefaultIcon;
	@InjectView(R.id.hotel_detail_out_door_image)
	NetworkImageView outDoorImageView;
	@InjectView(R.id.hotel_detail_address_text)
	TextView addressText;
	@InjectView(R.id.hotel_detail_service_configuration_title_text)
	TextView serviceConfigurationTitleText;
	@InjectView(R.id.hotel_detail_add_enquiry_Layout)
	LinearLayout addEnquiryLayout;
	@InjectView(R.id.hotel_detail_hotel_float_name_text)
	TextView floatNameText;
	@InjectView(R.id.hotel_detail_hotel_name_text)
	TextView nameText;
	@InjectView(R.id.hotel_detail_float_level_text)
	TextView floatLevelText;
	@InjectView(R.id.hotel_detail_level_text)
	TextView levelText;
	@InjectView(R.id.hotel_detail_float_add_enquiry_button)
	Button floatAddEnquiryBtn;
	@InjectView(R.id.hotel_detail_add_enquiry_button)
	Button addEnquiryBtn;
	@InjectView(R.id.hotel_detail_enquiry_view)
	EnquiryView enquiryView;
	@InjectView(R.id.hotel_detail_meting_list_view)
	ListView metingListView;
	@InjectView(R.id.hotel_detail_guest_room_list_view)
	ListView guestRoomListView;

	/**
	 * 1 means the hotel is favourited and any other value means it is not. setData sets it from
	 * the server, and requestCollecting flips it locally.
	 */
	private int collected = 0;

	@Override
	protected TitleBar initTitleBar() {
		return new TitleBar(this, 2);
	}

	/**
	 * The order matters: inject must run after setContentView so the IDs exist, and initView reads
	 * both the injected fields and the intent values, so both have to be ready first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_activity);
		ButterKnife.inject(this);

		Uri uri = getIntent().getData();
		if (uri == null) {
			hotelDetailModel = getIntent().getParcelableExtra("model");
			id = hotelDetailModel.hotelId;
			outDoorUrl = hotelDetailModel.outDoor;
			hotelName = hotelDetailModel.hotelName;
			level = hotelDetailModel.level;
		} else {
			id = uri.getQueryParameter("hotelid");
		}
		initView();
		getData();
	}
	/**
	 * The request's reply is delivered to this activity as RequestHandler, and onRequestFinish
	 * compares it with detailApiRequest.
	 */
	public void getData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(id));
		detailApiRequest = new BaseApiRequest("/hotel/getDetail",
				"POST");
		detailApiRequest.setParams(params);
		HttpServiceUtil.Companion.postApiByOld(detailApiRequest,this);
	}

	/**
	 * Updates the icon, toast and collected value before the request is sent, and its reply is not
	 * read. onRequestFinish acts only on the detail request, and a failure only shows the network
	 * toast.
	 */
	public void requestCollecting(){
		if (collected == 1) {
			collected = 0;
			collectingImageView
					.setImageResource(R.drawable.hotel_detail_collecting_normal);
			this.showCenterToast("取消收藏成功");
		} else {
			collected = 1;
			collectingImageView
					.setImageResource(R.drawable.store_detail_collecting_normal_icon);
			this.showCenterToast("收藏成功");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotel_id", id);
		BaseApiRequest requestCollecting = new BaseApiRequest("/hotel/favor",
				"POST");
		requestCollecting.setParams(params);
		HttpServiceUtil.Companion.postApiByOld(requestCollecting,this);
	}

	public void initView() {
		// The division is integer division and runs before the multiply, so a 1080 px wide screen
		// gives 1080/8 = 135, then 135*5 = 675 px; a 1000 px screen gives 125*5 = 625.
		final int height = ScreenUtils.getScreenWidthPixels(this) / 8 * 5;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		outDoorLayout.setLayoutParams(layoutParams);

		// The default icon stays visible on an error or a null bitmap, and is hidden only when a
		// real bitmap arrives.
		outDoorImageView.setImageLoadListener(new ImageLoadListener() {

			@Override
			public void onImageLoadFinish(Bitmap bitmap, String url) {
				if (bitmap != null) {
					outDoorImageView.setImageBitmap(bitmap);
					outDefaultIcon.setVisibility(View.GONE);
				} else {
					outDefaultIcon.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onImageLoadError(Exception e, String url) {
				outDefaultIcon.setVisibility(View.VISIBLE);
			}
		});
		outDoorImageView.setImageUrl(outDoorUrl);
		nameText.setText(hotelName);
		levelText.setText(level);

		metingListView.setFocusable(false);
		hotelMeetingAdapter = new HotelMeetingAdapter(this);
		metingListView.setAdapter(hotelMeetingAdapter);
		// Only the meeting list gets item clicks, and those open a popup in onItemClick; guest
		// room rows have no handler.
		metingListView.setOnItemClickListener(this);

		guestRoomListView.setFocusable(false);
		hotelGuestRoomAdapter = new HotelGuestRoomAdapter(this);
		guestRoomListView.setAdapter(hotelGuestRoomAdapter);

		enquiryView.setOnUpdateListener(this);
		EnquiryManager.getInstance().updateData();
		// Both buttons start disabled; onUpdateView is the only place here that enables them
		// again.
		addEnquiryBtn.setEnabled(false);
		floatAddEnquiryBtn.setEnabled(false);

		// The title starts fully transparent; the scroll listener below fades it in.
		titleLayout.setAlpha(0.0f);
		titleText.setAlpha(0.0f);
		// Fade the title bar in as the header image scrolls out of view
		scrollView.setOnQCScrollViewListener(new QCScrollView.OnQCScrollViewListener() {
			@Override
			public void onScrollChanged(QCScrollView scrollView, int l, int t, int oldl, int oldt) {
				// The fade spans header height minus title bar height. With a 675 px header and a
				// 150 px title bar that is 525 px, so t = 210 gives alpha 0.4 for the title and
				// 0.6 for the back and favourite backgrounds; any t of 525 or more is clamped to
				// 1.
				float alpha = ((float) t) / (height - getResources().getDimensionPixelOffset(R.dimen.titlebar_height));
				if (alpha > 1.0f) {
					alpha = 1.0f;
				}
				titleLayout.setAlpha(alpha);
				backBackgroundView.setAlpha(1.0f - alpha);
				collectingBackgroundView.setAlpha(1.0f - alpha);
				titleText.setAlpha(alpha);
				// Uses the same threshold at which alpha reaches 1, so the floating enquiry bar
				// appears exactly when the title bar is fully opaque.
				if (t >= height - getResources().getDimensionPixelOffset(R.dimen.titlebar_height)) {
					addEnquiryLayout.setVisibility(View.VISIBLE);
				} else {
					addEnquiryLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Fills both the header copies and the floating-bar copies of the name and level. The service
	 * title changes only when the model carries a service configuration; otherwise the layout's
	 * text is left as it was.
	 */
	public void setData() {
		outDoorImageView.setImageUrl(hotelDetailModel.outDoor);
		nameText.setText(hotelDetailModel.hotelName);
		floatNameText.setText(hotelDetailModel.hotelName);
		levelText.setText(hotelDetailModel.level);
		floatLevelText.setText(hotelDetailModel.level);
		addressText.setText(hotelDetailModel.address);
		if(hotelDetailModel.serviceConfigurationListModel != null){
			serviceConfigurationTitleText.setText(hotelDetailModel.serviceConfigurationListModel.title);
		}
		hotelMeetingAdapter.setList(hotelDetailModel.metingList);
		hotelMeetingAdapter.notifyDataSetChanged();
		hotelGuestRoomAdapter.setList(hotelDetailModel.guestRoomList);
		hotelGuestRoomAdapter.notifyDataSetChanged();

		// The server value replaces any local toggle made before the reply arrived.
		collected = hotelDetailModel.collected;
		if (collected == 1) {
			collectingImageView
					.setImageResource(R.drawable.store_detail_collecting_normal_icon);
		} else {
			collectingImageView
					.setImageResource(R.drawable.hotel_detail_collecting_normal);
		}
		EnquiryManager.getInstance().updateData();
	}

	@Override
	public void onRequestStart(ApiRequest req) {

	}

	@Override
	public void onRequestProgress(ApiRequest req, int progress, int count) {

	}

	/**
	 * Acts only on the detail request. Status 0 means success: a model that decodes to null leaves
	 * the current one and the screen untouched, while any other status toasts the server's
	 * message. The reference is cleared in both cases, so no later reply can match it.
	 */
	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		ResultModel resultModel = resp.getResultModel();
		if (req == detailApiRequest) {
			if (resultModel.status == 0) {
				HotelDetailModel decodedModel = GsonConverter.decode(resultModel.data,
						HotelDetailModel.class);
				if (decodedModel != null) {
					hotelDetailModel = decodedModel;
					setData();
				}
			} else {
				this.showCenterToast(resultModel.message);
			}
			detailApiRequest = null;
		}
	}

	/**
	 * Shows the network error toast for any failed request, but clears only the detail request's
	 * reference.
	 */
	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		this.showCenterToast(this.getResources().getString(
				R.string.network_abnormity));
		if (req == detailApiRequest) {
			detailApiRequest = null;
		}
	}

	/**
	 * A single handler for the six IDs that the view injector wires up; the case is chosen by the
	 * tapped view's ID.
	 */
	@Override
	@OnClick({ R.id.hotel_detail_float_add_enquiry_button, R.id.hotel_detail_add_enquiry_button,
					R.id.hotel_detail_back_layout, R.id.hotel_detail_collecting_layout,
					R.id.hotel_detail_address_layout,R.id.hotel_detail_service_configuration_title_layout,})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_detail_back_layout:
			finish();
			break;
		case R.id.hotel_detail_collecting_layout:
			requestCollecting();
			break;
		case R.id.hotel_detail_float_add_enquiry_button:
		case R.id.hotel_detail_add_enquiry_button:
			// Returns early if the hotel is already present or addHotel rejects it, so the flying
			// icon is only made after a successful add.
			if (enquiryView.checkEnquiryExsitObject(hotelDetailModel)) {
				return;
			}
			if (!enquiryView.addHotel(hotelDetailModel)) {
				return;
			}

			// Adds a 15 dp cart icon to the window's content and passes it to enquiryView together
			// with the tapped button's position in the window, which serves as the animation's
			// start.
			ImageView imageView = new ImageView(HotelDetailActivity.this);
			imageView
					.setImageResource(R.drawable.hotel_collection_shopping_cart);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ScreenUtils
							.dip2px(HotelDetailActivity.this.getApplicationContext(),
									15),
					ScreenUtils
							.dip2px(HotelDetailActivity.this.getApplicationContext(),
									15));
			addContentView(imageView, layoutParams);
			int[] location = new int[2];
			v.getLocationInWindow(location);
			enquiryView.setAnimation(imageView, location);
			break;
		case R.id.hotel_detail_address_layout:
			if (hotelDetailModel != null && hotelDetailModel.location != null) {
				// The coordinates are stored as strings and parsed here, for example "116.40"
				// becomes 116.4. A parse or null error is caught and printed, and no route
				// activity is started.
				try {
					Intent intent = new Intent(HotelDetailActivity.this,
							BaiDuRouteActivity.class);
					intent.putExtra("lng",
							Double.parseDouble(hotelDetailModel.location.lng));
					intent.putExtra("lat",
							Double.parseDouble(hotelDetailModel.location.lat));
					intent.putExtra("address", hotelDetailModel.address);
					intent.putExtra("name", hotelDetailModel.hotelName);
					intent.putExtra("type", HOTEL_TYPE);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			case R.id.hotel_detail_service_configuration_title_layout:
				showHotelIntroducePopWindow();
				break;
		default:
			break;
		}
	}

	/**
	 * parent.getAdapter() is used rather than the meeting adapter field; any row whose item is not
	 * a MeetingModel is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getAdapter().getItem(position) instanceof MeetingModel){
			showMeetingDetailDialog((MeetingModel) parent.getAdapter().getItem(position));
		}
	}

	/**
	 * The popup is 30 dp narrower than the display. With images it is 190 dp shorter than the
	 * display, and without images it is 300 dp shorter and the pager is hidden. On a 1080x1920
	 * display at density 3 that gives 990x1350 px with images and 990x1020 px without.
	 */
	public void showMeetingDetailDialog(MeetingModel meetingModel){
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final int width = wm.getDefaultDisplay().getWidth();
		final int height = wm.getDefaultDisplay().getHeight();

		final View contentView= LayoutInflater.from(this).inflate(R.layout.dialog_metting_detail, null);
		final MeetingDetailItemView  meetingDetailItemView=new MeetingDetailItemView( this, contentView);
		meetingDetailItemView.setModel(meetingModel);
		final QCPopupWindow popupWindow;
		if (meetingModel.imageUrl != null&& (meetingModel.imageUrl.length > 0)) {
			popupWindow = new QCPopupWindow(this, contentView,width - ScreenUtils.dip2px(this, 30),
							height - ScreenUtils.dip2px(this, 190));
		} else {
			popupWindow = new QCPopupWindow(this, contentView,width - ScreenUtils.dip2px(this, 30),
					height -ScreenUtils.dip2px(this, 300));
			meetingDetailItemView.frameViewPager.setVisibility(View.GONE);
		}
		popupWindow.initPopupWindow();
		popupWindow.setGravity(Gravity.CENTER);
		popupWindow.show();
		meetingDetailItemView.meetingOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Does nothing until a model exists. The popup takes the full display width, passes -1 as the
	 * height to QCPopupWindow, and is closed by the view's btn.
	 */
	public void showHotelIntroducePopWindow() {
		if (hotelDetailModel == null) {
			return;
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final int width = wm.getDefaultDisplay().getWidth();

		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_hotel_introduce, null);
		HotelIntroduceItemView hotelIntroduceItemView = new HotelIntroduceItemView(
				this, contentView);
		hotelIntroduceItemView.setModel(hotelDetailModel);
		final QCPopupWindow popupWindow = new QCPopupWindow(this, contentView,width,
				 -1);
		popupWindow.initPopupWindow();
		popupWindow.show(1.0f);
		hotelIntroduceItemView.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}



	/**
	 * Keeps the two add buttons identical. If the hotel is already present, both show the "added"
	 * label on the disabled background and are disabled; otherwise both show the add label and are
	 * enabled. This is how the buttons disabled in initView become usable.
	 */
	@Override
	public void onUpdateView() {
		if (enquiryView.checkEnquiryExsitObject(hotelDetailModel)) {
			floatAddEnquiryBtn
					.setBackgroundResource(R.drawable.btn_enabled_false_background);
			floatAddEnquiryBtn.setText("已加入询价车");
			floatAddEnquiryBtn.setEnabled(false);

			addEnquiryBtn
					.setBackgroundResource(R.drawable.btn_enabled_false_background);
			addEnquiryBtn.setText("已加入询价车");
			addEnquiryBtn.setEnabled(false);
		} else {
			floatAddEnquiryBtn
					.setBackgroundResource(R.drawable.hotel_detail_add_enquiry_true_background);
			floatAddEnquiryBtn.setText("加入询价车");
			floatAddEnquiryBtn.setEnabled(true);

			addEnquiryBtn
					.setBackgroundResource(R.drawable.hotel_detail_add_enquiry_true_background);
			addEnquiryBtn.setText("加入询价车");
			addEnquiryBtn.setEnabled(true);
		}
	}
}
