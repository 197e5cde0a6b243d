/*
 * Renders one restaurant list row: the constructor inflates a fixed layout into this LinearLayout
 * and looks up its child views once, and each bind call fills them from a model. setItemView takes
 * a RestaurantDetailModel and reshapes the three message texts for one of four display types;
 * setTakeawayItemView fills the same views from a RestaurantModel. Both start with initView so the
 * markers it covers begin hidden on every bind.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;

/**
 * description:餐厅搜索列表item
 */

public class RestaurantItemView extends LinearLayout {

	/**
	 * Values for setItemView's type argument; each selects one case of its final switch, and any
	 * other value runs none.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_HOME = 1;
	public static final int TYPE_FILTER_HOSPITAL = 2;
	public static final int TYPE_FILTER_RESTAURANT = 3;

	public NetworkImageView imageView;
	public ImageView newIconImageView; // new小图标
	public TextView hintText, messageLeftText, messageCentreText,
			messageRightText, nameText;
	public View lineView, offlineReasonLineView, offlineReasonOfflineView;
	public TextView offlineReasonText;
	public TextView discountText;
	/**
	 * Package-private because the injector class in this package assigns it directly during
	 * ButterKnife.inject in the constructor.
	 */
	@InjectView(R.id.img_unsigned_hot)
	ImageView imgUnsignedHot;

	public TextView tvIconAglaia;
	public ImageView addressIcon;
	private Context context;
	public ImageView needAdvanceImg; // 需要提前（needAdvance）标识
	public int type=TYPE_DEFAULT;

	public RestaurantItemView(Context context) {
		this(context, null);
	}

	public RestaurantItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// attachToRoot is true, so the layout's views become children of this view, which the
		// injection and lookups below rely on.
		LayoutInflater.from(context)
				.inflate(R.layout.item_restaurant_layout, this, true);
		ButterKnife.inject(this,this);
		imageView = (NetworkImageView) findViewById(R.id.item_restaurant_img);
		newIconImageView = (ImageView) findViewById(R.id.item_restaurant_new_icon_img); // new小图标
		hintText = (TextView) findViewById(R.id.item_restaurant_hint_text);
		messageLeftText = (TextView) findViewById(R.id.item_restaurant_message_left_text);
		messageCentreText = (TextView) findViewById(R.id.item_restaurant_message_centre_text);
		messageRightText = (TextView) findViewById(R.id.item_restaurant_message_right_text);
		nameText = (TextView) findViewById(R.id.item_restaurant_name_text);
		needAdvanceImg = (ImageView) findViewById(R.id.item_restaurant_need_advance_img);
		lineView = findViewById(R.id.item_restaurant_line_view);
		offlineReasonLineView = findViewById(R.id.item_restaurant_offline_reason_line_view);
		offlineReasonOfflineView = findViewById(R.id.item_restaurant_offline_reason_dirt_view);
		offlineReasonText = (TextView) findViewById(R.id.item_restaurant_offline_reason_text);
		discountText = (TextView) findViewById(R.id.item_restaurant_discount_text);
		tvIconAglaia=(TextView)findViewById(R.id.tv_icon_aglaia);
		addressIcon = (ImageView) findViewById(R.id.address_icon);
	}

	/**
	 * The bind methods only ever set these views to VISIBLE, so hiding them here keeps one bind's
	 * markers from carrying into the next.
	 */
	public void initView() {
		newIconImageView.setVisibility(GONE);
		discountText.setVisibility(GONE);
		needAdvanceImg.setVisibility(GONE);
		offlineReasonText.setVisibility(GONE);
		offlineReasonOfflineView.setVisibility(GONE);
		offlineReasonLineView.setVisibility(GONE);
		tvIconAglaia.setVisibility(GONE);

	}

	public void setItemView(RestaurantDetailModel info,int type) {
		initView();
		nameText.setText(info.storeName);
		hintText.setText(info.cookStyle);
		messageLeftText.setText(info.area);
		messageCentreText.setText(info.city);

		// A consume of "0.0" or empty shows the dash placeholder; otherwise the value follows a ¥
		// sign, e.g. "85" gives ¥85.
		if ("0.0".equals(info.consume) || StringUtils.isEmpty(info.consume))
			messageRightText.setText("人均 －");
		else
			messageRightText.setText("人均 " + "¥" + info.consume);

		// isAglaia 2 uses thumb as is; every other value appends thumbPostfix.
		if (info.isAglaia==2){
			imageView.setImageUrl(info.thumb);
		}else{
			imageView.setImageUrl(info.thumb+info.thumbPostfix);
		}
		// 立减折扣
		if (QCVersionManager.getInstance().isQC()) {
			// A non-empty ratePer must parse as a double; "5" shows "5%", while "0" or "0.00"
			// leave the discount hidden.
			if (!TextUtils.isEmpty(info.ratePer)
					&& (Double.parseDouble(info.ratePer)) != 0) {
				discountText.setText(info.ratePer + "%");
				discountText.setVisibility(VISIBLE);
			}
		}

		if (info.identity != null && info.identity.equals("new")) {
			newIconImageView.setVisibility(VISIBLE);
			newIconImageView.setBackgroundResource(R.drawable.new_icon);
		}
		// Not covered by initView, so it is reset here before the isAglaia 0 branch may show it.
		imgUnsignedHot.setVisibility(GONE);
		// Only isAglaia 0, 1 and 2 act: 1 always shows the label, its text picked by a version
		// flag; 0 shows imgUnsignedHot only under that flag; 2 shows the label only under another
		// version flag.
		if (info.isAglaia==1){
			tvIconAglaia.setVisibility(VISIBLE);
			tvIconAglaia.setText(QCVersionManager.getInstance().isJNJ() ? "编外" : "特许");
		}else if (info.isAglaia==0){
			if(QCVersionManager.getInstance().isJNJ())
				imgUnsignedHot.setVisibility(VISIBLE);
		}else if (info.isAglaia==2&& QCVersionManager.getInstance().isSytLilly()){
			tvIconAglaia.setVisibility(VISIBLE);
			tvIconAglaia.setText("验证");
		}

		if (!TextUtils.isEmpty(info.needAdvance)
				&& !info.needAdvance.equals("0")) {
			needAdvanceImg.setVisibility(VISIBLE);
		}

		switch (type){
			case TYPE_DEFAULT:
				addressIcon.setVisibility(VISIBLE);
				break;
			// Distances of 1000 or more are divided by 1000 and get "km", e.g. 1500 gives 1.5km;
			// smaller ones get "m", e.g. 850 gives 850m as "#.#" drops a zero fraction. An empty
			// distance leaves the city text in place.
			case TYPE_FILTER_HOSPITAL:
				messageLeftText.setText("距离" + context.getString(R.string.hospital_name));
				if (!TextUtils.isEmpty(info.distance)) {
					double distance = Double.parseDouble(info.distance);
					DecimalFormat format = new DecimalFormat("#.#");
					if (distance >= 1000) {
						messageCentreText.setText((format.format(distance / 1000))
								+ "km");
					} else {
						messageCentreText.setText((format.format(distance))
								+ "m");
					}
				}
				break;
			case TYPE_FILTER_RESTAURANT:
				addressIcon.setVisibility(VISIBLE);
				String city = "";
				if (QCLocateHelper.getInstance().getBDLocation()!=null){
					city=QCLocateHelper.getInstance().getBDLocation().getCity();
				}
				// 定位成功且在当前城市时显示距离，否则显示城市名
				if (QCLocateHelper.getInstance().getLocateState()== 2&&city.startsWith((QCCityHelper.getInstance().getCity()))){
					if (!TextUtils.isEmpty(info.distance)) {
						double distance = Double.parseDouble(info.distance);
						DecimalFormat format = new DecimalFormat("#.#");
						if (distance >= 1000) {
							messageCentreText.setText((format.format(distance / 1000))
									+ "km");
						} else {
							messageCentreText.setText((format.format(distance))
									+ "m");
						}
					}
				}else{
					messageCentreText.setText(QCCityHelper.getInstance().getCity());
				}
				break;
			case TYPE_HOME:
				if (TextUtils.isEmpty(info.cookStyle)){
					messageLeftText.setVisibility(GONE);
				}else{
					messageLeftText.setText(info.cookStyle);
					messageLeftText.setVisibility(VISIBLE);
				}

				hintText.setText(info.title);
				messageCentreText.setText(info.area);
				break;
		}

		// A full-width, 1-pixel-high layout applied to the divider only for status 3, with a 15dp
		// left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		if (info.status == 3) {
			params.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
			lineView.setLayoutParams(params);
			offlineReasonOfflineView.setVisibility(VISIBLE);
			offlineReasonLineView.setVisibility(VISIBLE);
			// Alpha 170 of 255 leaves these backgrounds about two-thirds opaque.
			offlineReasonOfflineView.getBackground().setAlpha(170);
			offlineReasonText.getBackground().setAlpha(170);
			if (!TextUtils.isEmpty(info.offlineReason)) {
				offlineReasonText.setVisibility(VISIBLE);
				offlineReasonText.setText(info.offlineReason);
			}

		}
	}

	/**
	 * distance is shown unformatted, the left slot holds shippingFee with a spaced bar separator
	 * and the centre shippingFeeMin; the discount follows setItemView's rule.
	 */
	public void setTakeawayItemView(RestaurantModel restaurantModel) {
		initView();
		imageView.setImageUrl(restaurantModel.thumb+restaurantModel.thumbPostfix);
		nameText.setText(restaurantModel.storeName);
		hintText.setText(restaurantModel.category);
		messageRightText.setText(restaurantModel.distance);

		messageLeftText.setText(restaurantModel.shippingFee + "    |");
		messageCentreText.setText(restaurantModel.shippingFeeMin);

		// 立减折扣
		if (QCVersionManager.getInstance().isQC()) {
			if (!TextUtils.isEmpty(restaurantModel.ratePer)
					&& (Double.parseDouble(restaurantModel.ratePer)) != 0) {
				discountText.setText(restaurantModel.ratePer + "%");
				discountText.setVisibility(VISIBLE);
			}
		}
	}
}
