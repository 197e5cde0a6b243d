/*
 * Drives a restaurant detail screen by acting as the view half of an MVP pair with
 * StoreDetailPresenter. onCreate finds the store id from one of three intent sources and asks the
 * presenter to load the restaurant. The presenter then calls back the IStoreDetailView methods
 * here to fill the title, announcements, takeaway, booking info and assessment sections, and to
 * open other screens. In parallel, OrderLockManager reports unpaid overdue orders through
 * onSuccess into orderLockModel. The booking and takeaway clicks read that field and show a pay
 * prompt instead of continuing whenever the reported total is above zero.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.app.TitleBar;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.StoreDetailBinding;
import com.zalmevio.shangyantong.datamodel.BookingInfoModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.datamodel.TakeawayInfoModel;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.order.activity.OrderNoticeActivity;
import com.zalmevio.shangyantong.restaurant.itemView.RestaurantDiscountMessageItemView;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;
import com.zalmevio.shangyantong.restaurant.presenter.StoreDetailPresenter;
import com.zalmevio.shangyantong.restaurant.view.IStoreDetailView;
import com.zalmevio.shangyantong.restaurant.widget.RestaurantScoreItem;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreDetailActivity extends MvpActivity<StoreDetailPresenter> implements
        IStoreDetailView, View.OnClickListener, OnLoadingFailedClickListener,OrderLockManager.OrderLockListener {
    private StoreDetailBinding binding;
    /**
     * Stays null until OrderLockManager calls onSuccess. While it is null, the booking and
     * takeaway clicks go straight to the presenter with no pay prompt.
     */
    OrderLockModel orderLockModel;
    OrderLockManager manager;
    /**
     * Each dialog is kept in a field so its own anonymous button listener can dismiss it. Every
     * call to showAlertDialog overwrites the field.
     */
    AlertDialog offLienDialog;
    AlertDialog timeHintDialog;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_detail);
        binding.setOnClickListener(this);

        Uri data = getIntent().getData();

        // The sources are tried in a fixed order: a JSON "data" extra first, then the launch URI's
        // "rid" query parameter, then plain extras. Only the first non-empty source is used.
        String weexData = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(weexData)) {
            // Expects a JSON object whose "rid" is a string value. For example {"rid":"88"} gives
            // the store id "88".
            Map<String, String> map = (Map<String, String>) JSON.parse(weexData);
            presenter.setStoreId(map.get("rid"));
        } else if (data != null) {
            presenter.setStoreId(data.getQueryParameter("rid"));
        } else {
            // Only this branch hands the presenter a preloaded model and a tag. The two deep-link
            // branches pass just the id.
            presenter.setModel((RestaurantDetailModel) getIntent().getParcelableExtra("store_model"));
            presenter.setStoreId(getIntent().getStringExtra("store_id"));
            presenter.setTag(getIntent().getStringExtra("tag"));
        }

        // View setup is requested before the restaurant info request is issued.
        presenter.initView();
        presenter.requestRestaurantInfo();

        // The lock check runs separately from the restaurant request. Its result arrives later
        // through onSuccess or onError.
        manager = new OrderLockManager(this,this);
        manager.checkOrder();
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    /**
     * @return 初始化 tag
     */
    @Override
    public String initTag() {
        return "app_page_res_detail";
    }

    @Override
    public void initLoadingView(boolean isAll) {
        // isAll picks the loading view that covers the whole page or only part of it. This
        // activity is passed as the failure listener, so a retry tap comes back to
        // OnLoadingFailedClick.
        if (isAll) {
            initLoadingView(R.id.loading_view_store_detail_all, this);
        } else {
            initLoadingView(R.id.loading_view_store_detail_part, this);
        }
    }

    @Override
    public void initView() {//初始化View
        // The header is 160dp tall. The fade ends once the scroll reaches the header height minus
        // the title bar height.
        final int height = ScreenUtils.dip2px(this, 160);
        /*订阅QCScrollView 滑动事件*/
        binding.svStoreDetail.setOnQCScrollViewListener(new QCScrollView.OnQCScrollViewListener() {
            @Override
            public void onScrollChanged(QCScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The alpha is the scroll offset over that distance. For example, with a header of
                // 480px and a title bar of 144px the distance is 336px, so y=168 gives alpha 0.5.
                float alpha = (float) y / (height - getResources().getDimensionPixelOffset(R.dimen.titlebar_height));

                if (alpha > 1) alpha = 1; // 当浮层完全显示在标题栏上时，不再改变标题栏的色值

                binding.vStoreDetailTitleBackground.setAlpha(alpha);

                // Uses the same threshold as the alpha. The discount view switches on exactly when
                // the title background becomes fully opaque, so in the example above from y=336
                // on.
                presenter.setDiscountVisible(y >= height - getResources().getDimensionPixelOffset(R.dimen.titlebar_height));
            }
        });
    }

    @Override
    public void setStoreDetailTitleVisible(boolean isVisible) {
        binding.tvStoreDetailTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateStoreStatus(int status, String message) {
        // Status 0 or 3 hides the action button bar, and every other status shows it.
        if (status == 3 || status == 0) {
            binding.llStoreDetailBtn.setVisibility(View.GONE);
        } else {
            binding.llStoreDetailBtn.setVisibility(View.VISIBLE);
        }
        // Status 2 or 3 shows a notice, so 3 both hides the buttons and warns. An empty message
        // falls back to the default text.
        if (status == 3||status==2) {
            offLienDialog = showAlertDialog(
                    TextUtils.isEmpty(message)?"餐厅即将下线":message, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offLienDialog.dismiss();
                        }
                    });
            // Not cancelable, so only the button closes the notice.
            offLienDialog.setCancelable(false);
        }
    }

    @Override
    public void setStoreFavorite(boolean favorite) {
        if (favorite) {
            binding.ivStoreDetailCollecting.setImageResource(R.drawable.store_detail_collecting_selected_icon);
        } else {
            binding.ivStoreDetailCollecting.setImageResource(R.drawable.store_detail_collecting_normal_icon);
        }
    }

    @Override
    public void updateStoreTitleView(RestaurantDetailModel model) {    //餐厅详情title view
        binding.tvStoreDetailStoreName.setText(model.storeName);
        binding.tvStoreDetailCookStyle.setText(model.cookStyle);
        binding.tvStoreDetailConsume.setText("人均  ¥" + model.consume);
        binding.tvStoreDetailAddress.setText(model.address);
        binding.tvStoreDetailTitle.setText(model.storeName);
        binding.ivStoreDetailImage.setImageUrl(model.outdoor);
    }

    @Override
    public void updateAnnouncementsView(final RestaurantDetailModel model) {
        // 公告
        List<NoticeModel> noticeList = model.noticeList;
        // A null or empty list hides the section and its separator. The early return also skips
        // adding the "view details" link.
        if (noticeList == null || noticeList.size() == 0) {
            // 公告
            binding.llStoreDetailAnnouncements.setVisibility(View.GONE);
            binding.vStoreDetailAnnouncementsLine.setVisibility(View.GONE);
            return;
        } else {
            // Clears earlier rows so a repeated update does not duplicate the announcements.
            binding.llStoreDetailAnnouncements.removeAllViews();
            binding.llStoreDetailAnnouncements.setVisibility(View.VISIBLE);
            binding.vStoreDetailAnnouncementsLine.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < noticeList.size(); i++) {
            NoticeModel noticeModel = noticeList.get(i);
            View announcementsView = LayoutInflater.from(this).inflate(
                    R.layout.store_detail_announcements_item, null);
            ((NetworkImageView) announcementsView
                    .findViewById(R.id.store_detail_announcements_icon_image))
                    .setImageUrl(noticeModel.iconUrl);
            ((TextView) announcementsView
                    .findViewById(R.id.store_detail_announcements_content_text))
                    .setText(noticeModel.content);
            TextView attachInfoText = (TextView) announcementsView
                    .findViewById(R.id.store_detail_announcements_attachInfo_text);
            // The extra info line is shown only when it has text, so rows without attachInfo take
            // no space for it.
            if (TextUtils.isEmpty(noticeModel.attachInfo)) {
                attachInfoText.setVisibility(View.GONE);
            } else {
                attachInfoText.setVisibility(View.VISIBLE);
                attachInfoText.setText(noticeModel.attachInfo);
            }

            binding.llStoreDetailAnnouncements.addView(announcementsView);
        }

        // After all notice rows, a link indented 27dp is appended. It logs an event and opens the
        // popup for the whole model, which is why the parameter is final.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dip2px(this, 27), 0, 0, 0);
        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        textView.setText("查看详情 >");
        textView.setTextColor(Color.parseColor("#fe8019"));
        textView.setTextSize(13);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击查看详情的统计
                MobclickManager.onEvent(getApplicationContext(), "btn_rese_dtl_view_dtl");
                showHotelIntroducePopWindow(model);
            }
        });
        binding.llStoreDetailAnnouncements.addView(textView);
    }

    @Override
    public void updateTakeawayView(RestaurantDetailModel storeModel) {  //update 外卖
        TakeawayInfoModel model = storeModel.takeawayInfoModel;
        // With no takeaway data, both the bottom takeaway button and the takeaway section are
        // hidden.
        if (model == null) {
            binding.btnStoreDetailTakeaway.setVisibility(View.GONE);
            binding.llStoreDetailTakeaway.setVisibility(View.GONE);
            return;
        }
        binding.llStoreDetailTakeaway.setVisibility(View.VISIBLE);
        binding.tvStoreDetailTakeawayDeliveryTitme.setText("配送时间：" + model.deliveryTime);
        if (!StringUtils.isEmpty(model.deliveryExplain)) {
            binding.tvStoreDetailTakeawayDeliveryExplain.setVisibility(View.VISIBLE);
            binding.tvStoreDetailTakeawayDeliveryExplain.setText(model.deliveryExplain);
        } else {
            binding.tvStoreDetailTakeawayDeliveryExplain.setVisibility(View.GONE);
        }
        // Only takeaway status 0 shows the button.
        if (model.status == 0) {
            binding.btnStoreDetailTakeaway.setVisibility(View.VISIBLE);
            // When booking is also open (booking status 0), the button stacks vertically and shows
            // the fee plainly. Otherwise it lays out horizontally and wraps the fee in
            // parentheses, so a shippingFeeMin of "X" becomes "(X)". updateBasicMessageView also
            // sets this orientation; with no booking data both choose horizontal.
            if (storeModel.bookingInfoModel != null && storeModel.bookingInfoModel.status == 0) {
                binding.btnStoreDetailTakeaway.setOrientation(LinearLayout.VERTICAL);
                binding.tvStoreDetailTakeawayBtnShippingFee.setText(model.shippingFeeMin);
            } else {
                binding.btnStoreDetailTakeaway.setOrientation(LinearLayout.HORIZONTAL);
                binding.tvStoreDetailTakeawayBtnShippingFee.setText(
                        "(" + model.shippingFeeMin + ")");
            }
        } else {
            binding.btnStoreDetailTakeaway.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStoreCredentialsVisibility(boolean visibility) {
        binding.llStoreDetailShopDocument.setVisibility(
                visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateBasicMessageView(BookingInfoModel model) {
        // The error feedback entry is shown whether or not booking data exists.
        binding.llStoreDetailErrorFeedback.setVisibility(View.VISIBLE);
        // No booking data hides the info block and the booking button, and resets the takeaway
        // button to a horizontal layout.
        if (model == null) {
            binding.llStoreDetailBasicMessage.setVisibility(View.GONE);
            binding.btnStoreDetailBooking.setVisibility(View.GONE);
            binding.btnStoreDetailTakeaway.setOrientation(LinearLayout.HORIZONTAL);
            return;
        } else {

            // Each info row is hidden when its value is empty. Its label text is still set either
            // way.
            binding.tvStoreDetailBoxNum.setVisibility(TextUtils.isEmpty(model.boxNum) ? View.GONE : View.VISIBLE);
            binding.tvStoreDetailBoxNum.setText("包厢数量      " + model.boxNum);
            binding.tvStoreDetailServiceConsume.setVisibility(TextUtils.isEmpty(model.serviceConsume) ? View.GONE : View.VISIBLE);
            binding.tvStoreDetailServiceConsume.setText("服务费用      " + model.serviceConsume);
            binding.tvStoreDetailBoxConsume.setVisibility(TextUtils.isEmpty(model.boxConsume) ? View.GONE : View.VISIBLE);
            binding.tvStoreDetailBoxConsume.setText("包厢低消      " + model.boxConsume);
            binding.tvStoreDetailPark.setVisibility(TextUtils.isEmpty(model.park) ? View.GONE : View.VISIBLE);
            binding.tvStoreDetailPark.setText("停车信息      " + model.park);

            // The block is hidden only when all four values are empty. One non-empty value, such
            // as park alone, keeps it visible.
            if (TextUtils.isEmpty(model.boxNum) && TextUtils.isEmpty(model.boxConsume) && TextUtils.isEmpty(model.serviceConsume) && TextUtils.isEmpty(model.park)) {
                binding.llStoreDetailBasicMessage.setVisibility(View.GONE);
            } else {
                binding.llStoreDetailBasicMessage.setVisibility(View.VISIBLE);
            }
            // Booking status 0 is the only one that shows the booking button, matching the check
            // in updateTakeawayView.
            if (model.status == 0) {
                binding.btnStoreDetailBooking.setVisibility(View.VISIBLE);
            } else {
                binding.btnStoreDetailBooking.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAssessmentView(List<RestaurantScoreModel> models, String assessmentTotal) {//服务评价
        // A null or empty score list hides the section. The total count is ignored in that case.
        if (models == null || models.size() == 0) {
            binding.llStoreDetailAssessment.setVisibility(View.GONE);
        } else {
            binding.llStoreDetailAssessment.setVisibility(View.VISIBLE);
            // The container is rebuilt from scratch on each call. The order is: grey top line,
            // title, then an indented line and a score row for each model, a full-width line, the
            // hint row and a bottom border.
            binding.llStoreDetailAssessment.removeAllViews();

            // 服务评价顶部灰色线
            View headLine = getLineView(0, R.color.background_color);
            binding.llStoreDetailAssessment.addView(headLine);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dip2px(this, 40));
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            TextView titleText = new TextView(this);
            titleText.setPadding(ScreenUtils.dip2px(this, 15), 0, 0, 0);
            titleText.setLayoutParams(titleParams);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setText("服务评价");
            titleText.setTextSize(14);
            titleText.setTextColor(Color.parseColor("#858793"));
            binding.llStoreDetailAssessment.addView(titleText);

            for (int i = 0; i < models.size(); i++) {
                RestaurantScoreItem convertView = new RestaurantScoreItem(StoreDetailActivity.this);
                convertView.setRestaurantScoreModel(models.get(i));

                // 服务评价中的线
                View line = getLineView(15, R.color.line_color);
                binding.llStoreDetailAssessment.addView(line);
                binding.llStoreDetailAssessment.addView(convertView);
            }
            // 服务评价中的线
            View veryLine = getLineView(0, R.color.line_color);
            binding.llStoreDetailAssessment.addView(veryLine);

            // 查看更多服务评价页面
            binding.llStoreDetailAssessment.addView(binding.llStoreDetailAssessmentHint);
            // The total is inserted as given. For example, "12" reads as participation by 12
            // people.
            binding.tvStoreDetailAssessmentTotalHint.setText("共"
                    + assessmentTotal + "人参与评价");

            // 服务评价底部的线
            View line = getLineView(0, R.color.border_line_color);
            binding.llStoreDetailAssessment.addView(line);
        }
    }

    /**
     * left is a margin in dp, converted to pixels. The line height is 1 raw pixel, not 1dp. color
     * is a color resource id, not a color value.
     */
    View getLineView(int left, int color) {
        // 服务评价中的线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        lineParams.setMargins(ScreenUtils.dip2px(this, left), 0, 0, 0);
        View lineView = new View(this);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(getResources()
                .getColor(color));
        return lineView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most cases log analytics and then hand the action to the
        // presenter. Back finishes the activity and the banner only logs an event.
        switch (v.getId()) {
            case R.id.store_detail_back_image:
                finish();
                break;
            case R.id.store_detail_phone_image:  //联系客服
                MobclickManager.onEvent(this, "btn_rese_dtl_nav_iphone");
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "联系客服", null);
                showPhonePopupView();
                break;
            case R.id.iv_store_detail_collecting: //收藏餐厅
                MobclickManager.onEvent(this, "btn_rese_dtl_nav_collect");
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "收藏餐厅", null);
                presenter.requestCollectionApi();
                break;
            case R.id.ll_store_detail_error_feedback: //投诉与纠错
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "投诉与纠错", null);
                MobclickManager.onEvent(this, "btn_rese_dtl_error_selected");
                presenter.storeErrorFeedbackClick();
                break;
            case R.id.ll_store_detail_assessment_hint: //查看服务评价
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "查看服务评价", null);
                MobclickManager.onEvent(this, "btn_rese_dtl_service_eval");
                presenter.assessmentClick();
                break;
            case R.id.ll_store_detail_shop_document: //查看商家证照
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "查看商家证照", null);
                presenter.shopDocumentClick();
                break;
            case R.id.ll_store_detail_image: //餐厅详情图片点击
                presenter.storeImageClick();
                break;
            case R.id.ll_store_detail_address: //地址点击
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "查看餐厅地址", null);
                MobclickManager.onEvent(this, "btn_rese_dtl_address");
                presenter.addressClick();
                break;
            case R.id.rl_store_detail_banner_bg:
                MobclickManager.onEvent(this, "btn_rese_dtl_banner_bg");
                break;
            case R.id.btn_store_detail_booking:
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "立即订座", null);
                MobclickManager.onEvent(this, "btn_rese_dtl_error_selected");
                // A total above zero means overdue unpaid orders. The prompt's pay button lets the
                // manager navigate away and then closes the dialog. The return skips the booking
                // request entirely.
                if (orderLockModel != null && orderLockModel.total >0){
                    alertDialog = showAlertDialog("您有"+orderLockModel.total +"笔订单超时未支付", "去支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            manager.skipActivity();
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                presenter.bookingBtnClick();
                break;
            case R.id.btn_store_detail_takeaway:
                AnalysisService.addNewMarkPoint("餐厅详情", "点击事件", "餐厅详情", "我要点外卖", null);
                // Same overdue-order gate as booking. Takeaway is blocked until the unpaid orders
                // are handled.
                if (orderLockModel != null && orderLockModel.total >0){
                    alertDialog =  showAlertDialog("您有"+orderLockModel.total +"笔订单超时未支付", "去支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            manager.skipActivity();
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                presenter.takeawayBtnClick();
                break;
        }
    }

    // 跳转到百度地图规划路线界面
    @Override
    public void startBaiDuRouteActivityIntent(String lat, String lng, String address,
                                              String consume, String storeName) {
        // An empty coordinate shows a toast and stops. A non-empty value must be numeric text,
        // since parseDouble throws otherwise.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            showCenterToast("该餐厅地址有误，可联系我们进行报错");
            return;
        }
        // The coordinates are passed on as doubles, while the other values stay as strings.
        double latD = Double.parseDouble(lat);
        double lngD = Double.parseDouble(lng);
        Intent intent = new Intent(this, BaiDuRouteActivity.class);
        intent.putExtra("lng", lngD);
        intent.putExtra("lat", latD);
        intent.putExtra("type", 1);
        intent.putExtra("address", address);
        intent.putExtra("consume", consume);
        intent.putExtra("name", storeName);
        startActivity(intent);
    }

    @Override
    public void startAlbumActivityIntent(ArrayList images) {//注意 intent 传值 放在Extra
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void startAlbumActivityIntent(String storeId) {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("id", storeId);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    // 投诉与反馈界面
    @Override
    public void startStoreCorrectionComplaintActivityIntent(String storeId) {
        Intent intent = new Intent(this, RestaurantCorrectionComplaintActivity.class);
        intent.putExtra("id", storeId);
        startActivity(intent);
    }

    @Override
    public void startStoreScoreActivityIntent(String storeId) {
        Intent intent = new Intent(this, RestaurantScoreActivity.class);
        intent.putExtra("id", storeId);
        startActivity(intent);
    }

    @Override
    public void startTakeawayMenuActivityIntent(String storeId, String storeName) {
        Intent intent = new Intent(this, TakeawayMenuActivity.class);
        intent.putExtra("id", storeId);
        intent.putExtra("name", storeName);
        startActivity(intent);
    }

    @Override
    public void startAddOrderActivityIntent(String storeId, String businessTime) {
        Intent intent = new Intent(this, AddOrderActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("business_hours", businessTime);
        startActivity(intent);
    }

    @Override
    public void startOrderNoticeActivityIntent() {
        Intent intent = new Intent(this, OrderNoticeActivity.class);
        startActivity(intent,1);
    }

    @Override
    public void showLoadingEmpty() {
        showLoadingEmpty(R.drawable.icon_store, "餐厅不存在");
    }

    @Override
    public void showNoStoreDialog() {
        // The dialog is shown before its window content is replaced. The custom layout is set on
        // the window of the dialog once it is showing. It is not cancelable, so the only way out
        // is the OK button, which closes the dialog and finishes this screen.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog1);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView content = ((TextView) window.findViewById(R.id.dialog_content_text));
        content.setText("该餐厅不存在");
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
    }

    void showHotelIntroducePopWindow(RestaurantDetailModel model) {//餐厅详情的 提示view 描述view
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup spans the full display width and matches the parent height. Its content is
        // filled from the same model the announcements came from.
        int width = wm.getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_discount_message, null);
        RestaurantDiscountMessageItemView itemView = new RestaurantDiscountMessageItemView(this, view);

        itemView.setModel(model);

        final QCPopupWindow popupWindow = new QCPopupWindow(this, view, width, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.initPopupWindow();
        popupWindow.show(1.0f);
        // The item view's button is the only dismiss action wired here.
        itemView.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public StoreDetailPresenter createPresenter() {//初始化 presenter
        // The presenter receives the API service from the base activity and makes all network
        // calls through it.
        return new StoreDetailPresenter(getApiService());
    }

    @Override
    public void OnLoadingFailedClick() {
        // The retry shows the loading view again and re-requests only the restaurant info. The
        // order lock check is not repeated.
        showLoadingView();
        presenter.requestRestaurantInfo();
    }

    @Override
    public void showTimeHintDialog(String message) {
        // The continue button asks the presenter to place the booking order and then closes the
        // dialog. The cancel button has a null listener.
        timeHintDialog = showAlertDialog(message,
                "继续预订",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        presenter.addBookingOrder();
                        timeHintDialog.dismiss();
                    }
                }, "取消预订", null);
    }

    @Override
    public void onSuccess(OrderLockModel model) {
        // Each successful check replaces the previous result. A later click reads whichever value
        // arrived last.
        this.orderLockModel = model;
    }

    @Override
    public void onError() {

    }
}
