/*
 * Shows the details of one store and builds its bottom action buttons at run time. onCreate binds
 * the layout, gives the launch intent to the presenter before its view and data setup, and then
 * starts an OrderLockManager check whose result reaches onSuccess and is kept in orderLockModel.
 * Each button comes from addBottomButton and forwards its tap to the presenter, but the pre-order
 * buttons first look at orderLockModel and, if unpaid overdue orders exist, show a pay dialog
 * instead. pageType records which pre-order button was pressed and is read later by
 * startAddOrderActivityIntent. A RESULT_OK for request code 1010 reloads the data and broadcasts
 * REFRESH_AGLAIA_LIST.
 */
package com.zalmevio.shangyantong.aglaia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.aglaia.presenter.AglaiaStoreDetailPresenter;
import com.zalmevio.shangyantong.aglaia.view.IAglaiaStoreDetail;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.AglaiaStoreDetailBinding;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.restaurant.widget.RestaurantScoreItem;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class AglaiaStoreDetailActivity extends MvpActivity<AglaiaStoreDetailPresenter> implements IAglaiaStoreDetail, OnLoadingFailedClickListener, View.OnClickListener, OrderLockManager.OrderLockListener {

    private AglaiaStoreDetailBinding binding;
    /**
     * Created in onCreate with this activity as both context and listener; its checkOrder result
     * is delivered to onSuccess or onError.
     */
    OrderLockManager manager = null;
    /**
     * Null until onSuccess runs, and while it is null the pre-order buttons skip the unpaid-order
     * check.
     */
    OrderLockModel orderLockModel;
    /**
     * Holds the most recent dialog from showAlertDialog, so each dismiss() in a listener acts on
     * the dialog that was shown last.
     */
    private AlertDialog alertDialog;
    /**
     * Null for a normal pre-order and "waimai" for the takeout plan button; it is sent to
     * AddOrderActivity as the "pageType" extra.
     */
    String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aglaia_store_detail);

        binding.setOnClickListener(this);
        initTitle();
        presenter.initIntent(getIntent());
        // Registers this activity as the failure listener, so tapping the failed loading view
        // calls OnLoadingFailedClick.
        initLoadingView(R.id.loading_view, this);
        presenter.initView();
        presenter.initData();
        manager = new OrderLockManager(this, this);
        manager.checkOrder();
    }

    private void initTitle() {
        getTitleBar().setTitle("商户详情");
    }

    @Override
    public String initTag() {
        return "app_page_aglaia_detail";
    }

    @Override
    public AglaiaStoreDetailPresenter createPresenter() {
        return new AglaiaStoreDetailPresenter(this, getApiService());
    }

    @Override
    public void OnLoadingFailedClick() {
        // A retry shows the loading view again and reruns only initData; initView and the order
        // lock check are not repeated.
        showLoadingView();
        presenter.initData();
    }

    @Override
    public void setBaseInfoData(AglaiaStoreDetailModel model) {
        binding.baseInofView.setData(model);
    }

    @Override
    public void setStatusHintData(AglaiaStoreDetailModel model) {
        binding.statusHintView.setData(model);
    }

    @Override
    public void hideGaodeInfoHint() {
        binding.llGaodeInfoHint.setVisibility(View.GONE);
    }

    /**
     * 底部button
     */
    @Override
    public void addOnlineBtn(boolean mainBtn) {
        // Each add method appends to llBtn without clearing it, so callers must use removeAllBtns
        // before rebuilding or the buttons pile up.
        Button btn = addBottomButton("查看商户详情，在线预订", mainBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startStoreDetailActivity();
            }
        });
        binding.llBtn.addView(btn);
    }

    @Override
    public void addApplyAglaiaBtn(String btnTitle, boolean mainBtn) {
        Button btn = addBottomButton(btnTitle, mainBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyAglaia();
            }
        });
        binding.llBtn.addView(btn);
    }

    @Override
    public void addAttentionBtn(boolean mainBtn) {
        Button btn = addBottomButton("添加关注", mainBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestAddAttention();
            }
        });
        binding.llBtn.addView(btn);
    }

    @Override
    public void addCancelAttentionBtn(boolean mainBtn) {
        Button btn = addBottomButton("取消关注", mainBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestCancelAttention();
            }
        });
        binding.llBtn.addView(btn);
    }

    @Override
    public void addPreOrderBtn(String btnTitle, boolean mainBtn) {
        Button btn = addBottomButton(btnTitle, mainBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With orderLockModel.total of 2, the dialog reads "您有2笔订单超时未支付" and the tap
                // returns without starting a pre-order; a total of 0 goes on to the pre-order.
                if(manager!=null&&orderLockModel!=null&&orderLockModel.total>0){
                    alertDialog = showAlertDialog("您有" + orderLockModel.total + "笔订单超时未支付", "去支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            manager.skipActivity();
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                // Reset to null so that an earlier takeout tap cannot carry "waimai" into a normal
                // order.
                pageType = null;
                presenter.onPreOrder();
            }
        });
        binding.llBtn.addView(btn);

        // The takeout plan button exists only in the Lilly variant; it runs the same unpaid-order
        // check and then marks the order as "waimai".
        if (QCVersionManager.getInstance().isSytLilly()) {
            Button btn1 = addBottomButton("填写外卖计划", mainBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(manager!=null&&orderLockModel!=null&&orderLockModel.total>0){
                        alertDialog = showAlertDialog("您有" + orderLockModel.total + "笔订单超时未支付", "去支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                manager.skipActivity();
                                alertDialog.dismiss();
                            }
                        });
                        return;
                    }
                    pageType="waimai";
                    presenter.onPreOrder();
                }
            });
            binding.llBtn.addView(btn1);
        }
    }

    @Override
    public void removeAllBtns() {
        binding.llBtn.removeAllViews();
    }

    @Override
    public void showLillyHintDialog() {
        // The dialog cannot be cancelled by back or by touching outside, so the confirm button is
        // its only exit.
        final AlertDialog dialog = new AlertDialog.Builder(AglaiaStoreDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_aglaia_store_lilly_apply_hint);

        final ImageView ivNotShowHint = (ImageView) window.findViewById(R.id.iv_not_show_hint);
        ivNotShowHint.setImageDrawable(getResources().getDrawable(R.drawable.icon_aglaia_nor_selected));
        // The tag holds the value that will be saved to "showLillyDialog". It starts as true with
        // the unselected icon, and each tap flips both, so ticking the box once stores false.
        ivNotShowHint.setTag(true);
        window.findViewById(R.id.ll_not_show_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((boolean)ivNotShowHint.getTag()){
                    ivNotShowHint.setImageDrawable(getResources().getDrawable(R.drawable.icon_aglaia_selected));
                    ivNotShowHint.setTag(false);
                }else{
                    ivNotShowHint.setImageDrawable(getResources().getDrawable(R.drawable.icon_aglaia_nor_selected));
                    ivNotShowHint.setTag(true);
                }
            }
        });
        window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the preference before closing the dialog and opening the apply screen,
                // which records the box's state at the moment of confirmation.
                PreferenceUtils.setPrefBoolean(AglaiaStoreDetailActivity.this, "showLillyDialog", (boolean) ivNotShowHint.getTag());
                dialog.cancel();
                presenter.startApplyAglaiaActivity();
            }
        });
    }

    @Override
    public void showRocheHintDialog() {
        // Only the "继续预订" button has a listener, and it opens the Roche pre-order screen through
        // the presenter.
        DialogUtils.showAlertDialog(this, "特许商户反馈接单时间为9:00-18:00 ，当前订单待接单时间反馈预订结果", "暂不预订", null, "继续预订", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startRochePreOrderActivity();
            }
        });
    }

    /**
     * 消费确认弹窗
     */
    @Override
    public void showConsumeConfirmHint(String message) {

        DialogUtils.showAlertDialog(this, "消费确认提醒", message, "稍后再说", null, "查看详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same dinner-record weex page as the home screen's right title item.
                startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=aglaia/haveDinnerRecord.weex.js");
            }
        });
    }

    /**
     * 创建底部button
     *
     * @param text         显示内容
     * @param mainBtn      是否主要按钮
     * @param clickListener 点击事件listener
     * @return 创建好的Button对象
     */
    public Button addBottomButton(String text, boolean mainBtn, final View.OnClickListener clickListener) {
        // The button fills the width, is 50dp tall and has a 20dp top margin; mainBtn picks white
        // text on btn_background, otherwise FE8019 text on btn_again_email.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 50));
        lp.setMargins(0, ScreenUtils.dip2px(this, 20), 0, 0);
        Button btn = new Button(this);
        btn.setLayoutParams(lp);
        btn.setText(text);
        btn.setTextColor(getResources().getColor(mainBtn ? R.color.white : R.color.color_FE8019));
        btn.setBackgroundResource(mainBtn ? R.drawable.btn_background
                : R.drawable.btn_again_email);
        // setTextSize(float) takes scaled pixels, so this is 17sp.
        btn.setTextSize(17);
        btn.setOnClickListener(clickListener);
        return btn;
    }

    @Override
    public void sendRefreshAglaiaBroadcast() {
        Intent intent = new Intent(BroadcastAction.REFRESH_AGLAIA_LIST);
        sendBroadcast(intent);
    }

    @Override
    public void showUnConfirmDialog() {
        // Both buttons dismiss the dialog first; confirm goes to the pre-order list and ignore
        // continues with presenter.preOrder.
        alertDialog = showAlertDialog("您有尚未确认实际消费的订单，是否立即前往确认？", "前往确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                presenter.preOrderList();
            }
        }, "忽略", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                presenter.preOrder();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                showPhonePopupView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is left to the superclass alone.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            presenter.initData();
            sendRefreshAglaiaBroadcast();
        }
    }

    /**
     * 服务评价
     */
    @Override
    public void updateAssessmentView(List<RestaurantScoreModel> restaurantScoreArray, String assessment_num) {
        // A null or empty list hides the whole evaluation section.
        if (restaurantScoreArray == null
                || restaurantScoreArray.size() == 0) {
            binding.llStoreDetailAssessment.setVisibility(View.GONE);
        } else {
            binding.llStoreDetailAssessment.setVisibility(View.VISIBLE);
            // The section is cleared and rebuilt on every call, so repeated updates do not stack
            // views.
            binding.llStoreDetailAssessment.removeAllViews();
            binding.llStoreDetailAssessment.addView(getLineView(0, R.color.background_color));
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 40));
            rlp.gravity = Gravity.CENTER_VERTICAL;
            TextView title = new TextView(this);
            title.setPadding(ScreenUtils.dip2px(this, 15), 0, 0, 0);
            title.setLayoutParams(rlp);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setText("服务评价");
            title.setTextSize(14.0f);
            title.setTextColor(Color.parseColor("#858793"));
            binding.llStoreDetailAssessment.addView(title);

            // Each score gets a 15dp-indented divider above it, so three scores give a top line,
            // the title, six views here, then a line, the hint and a border, eleven children in
            // all.
            for (int i = 0; i < restaurantScoreArray.size(); i++) {
                RestaurantScoreItem item = new RestaurantScoreItem(this);
                item.setRestaurantScoreModel(restaurantScoreArray.get(i));
                binding.llStoreDetailAssessment.addView(getLineView(15, R.color.line_color));
                binding.llStoreDetailAssessment.addView(item);
            }
            binding.llStoreDetailAssessment.addView(getLineView(0, R.color.line_color));
            // The hint row from the binding is appended after the items so that the total count
            // shows below them.
            binding.llStoreDetailAssessment.addView(binding.llStoreDetailAssessmentHint);
            // assessment_num is inserted as given, so "12" reads "共12人参与评价".
            binding.tvStoreDetailAssessmentTotalHint.setText("共" + assessment_num + "人参与评价");
            binding.llStoreDetailAssessment.addView(getLineView(0, R.color.border_line_color));
        }

    }

    View getLineView(int left, int color) {
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lps.setMargins(ScreenUtils.dip2px(this, left), 0, 0, 0);
        View lineView = new View(this);
        lineView.setLayoutParams(lps);
        lineView.setBackgroundColor(getResources().getColor(color));
        return lineView;
    }

    @Override
    public void startAddOrderActivityIntent(String storeId, String businessTime) {
        Intent intent = new Intent(this, AddOrderActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("business_hours", businessTime);
        intent.putExtra("type", "unsigned");
        // Carries null or "waimai", depending on which pre-order button was pressed last.
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    @Override
    public void unsignedOperation(String status) {
        // The status hint is hidden only when unsigned stores are enabled and the status is one of
        // the two listed values; otherwise the view is left as it is.
        if(QCVersionManager.getInstance().enableUnsigned()
                && (status.equals("VALIDATION_FAIL_APPLY_AGAIN")
                || status.equals("VALIDATION_SUCCESS_OFFLINE"))){
            binding.statusHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishPage() {
        // The dialog cannot be cancelled. Its button opens the main screen in a new task and
        // finishes this activity.
        AlertDialog dialog = showAlertDialog("该入口不支持预订操作，请至APP首页搜索餐厅下单。", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AglaiaStoreDetailActivity.this, MainFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Keeps the latest lock result; onError leaves the earlier value in place, which is null if no
     * success has arrived, and then the unpaid check stays off.
     */
    @Override
    public void onSuccess(OrderLockModel model) {
        orderLockModel = model;
    }

    @Override
    public void onError() {

    }
}
