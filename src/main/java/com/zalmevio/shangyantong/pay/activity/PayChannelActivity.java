/*
 * Payment screen for one order, where the user picks a payment channel and pays. Order details
 * come from the launching intent, either as a JSON "data" extra or as separate extras. The
 * presenter fetches the channel list for the order number and drives the view through the
 * IPayChannelView callbacks: it clears and adds channel rows, marks the selected row, toggles the
 * more-channels and pay-error entries, and asks the activity to open web pages, the payAli flow or
 * the in-app pay link. The pay button, the more-channels link, the error entrance and the channel
 * rows all go through the single onClick handler to the presenter. Leaving the screen always goes
 * through closePage, whose behaviour depends on orderType.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCPayManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.ItemPayChannelBinding;
import com.zalmevio.shangyantong.databinding.PayChannelBinding;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;
import com.zalmevio.shangyantong.pay.presenter.PayChannelPresenter;
import com.zalmevio.shangyantong.pay.view.IPayChannelView;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付渠道选择界面
 */
public class PayChannelActivity extends MvpActivity<PayChannelPresenter> implements IPayChannelView, View.OnClickListener, OnLoadingFailedClickListener {
    private static final int PAY_POLICY_CODE = 1;

    /**
     * Request code for the payRule page. onActivityResult must see this code before it calls
     * payAli.
     */
    private static final int ALI_PAY_CODE = 20001;
    private String orderId;


    private  PayChannelBinding binding;
    private String consumeNum;
    private String payMoney;
    private String shopName;
    private int orderType;
    /**
     * The "state" value in the returned data that, together with ALI_PAY_CODE and RESULT_OK, lets
     * payment go ahead.
     */
    private static final int RESULT_STATE_OK = 1;

    @Override
    public PayChannelPresenter createPresenter() {
        return new PayChannelPresenter(getApiService());
    }

    @Override
    public String initTag() {
        return "app_page_pay";
    }

    /**
     * One binding per channel row, in the order the rows were added. A row's index here is the
     * index sent to presenter.selectedIndex and later passed back to setChannelItem.
     */
    private List<ItemPayChannelBinding> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_channel);
        binding.setOnClickListener(this);
        initIntent();
        setTitleBar();
        initView();
        // consumeNum must already be set by initIntent, so the order of these calls matters.
        presenter.requestChannelList(consumeNum);
    }

    private void initIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Each map value is turned into text with + "", so a missing key becomes the text
            // "null" rather than null.
            Map map = GsonConverter.decode(data, Map.class);
            orderId = map.get("orderId") + "";
            consumeNum = map.get("orderNum") + "";
            payMoney = map.get("money") + "";
            shopName = map.get("shopName") + "";
            orderType = Integer.parseInt(map.get("orderType") + "");
        } else {
            // Fallback when there is no JSON "data" extra; a missing "order_type" gives 0.
            orderId = intent.getStringExtra("order_id");
            consumeNum = intent.getStringExtra("order_num");
            payMoney = intent.getStringExtra("order_money");
            shopName = intent.getStringExtra("shop_name");
            orderType = intent.getIntExtra("order_type", 0);
        }
    }

    private void setTitleBar() {
        getTitleBar().setTitle("支付订单");
        getTitleBar().setLeftView(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }


    /**
     * 初始化界面
     */
    public void initView() {
        initLoadingView(R.id.loading_view, this);
        GradientDrawable drawable = new GradientDrawable();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded at 20 pixels.
        drawable.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        drawable.setColor(Color.parseColor("#e7e8e9"));
        binding.llPayError.setBackgroundDrawable(drawable);
        binding.tvStoreName.setText(shopName);
        binding.tvMoney.setText("¥" + payMoney);
        binding.btnPay.setText("支付 ¥" + payMoney);
    }

    @Override
    public void setIsShowMoreChannelBtn(boolean b) {
        binding.tvMoreChannel.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.vMoreChannelLine.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the most recently added channel; startAliPay reads its hint flag.
     */
    PayChannelModel model;

    @Override
    public void addChannelItem(PayChannelModel item) {
        this.model = item;
        binding.llChannelList.addView(getChannelItem(item));
    }

    @Override
    public void removeAllChannelViews() {
        binding.llChannelList.removeAllViews();
        // Clearing items together with the row views keeps indices in items aligned with the rows
        // on screen.
        items.clear();
    }

    @Override
    public void openPayReason(String reasonInfo) {
        Intent intent = new Intent(this, WeexActivity.class);
        intent.putExtra("url", "common/advanceReason.weex.js");
        Map<String, String> map = new HashMap<>();
        map.put("reasonInfo", reasonInfo);
        map.put("orderNum", consumeNum);
        map.put("orderId", orderId);
        // orderType 0 is sent as "BOOKING"; any other value is sent as "TAKEAWAY".
        map.put("orderType", orderType == 0 ? "BOOKING" : "TAKEAWAY");
        intent.putExtra("data", GsonConverter.toJson(map));
        startActivity(intent, PAY_POLICY_CODE);
    }

    private View getChannelItem(PayChannelModel model) {
        // Each row's root gets this activity as its click listener, so row taps reach onClick and
        // are resolved through items.
        ItemPayChannelBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_pay_channel, null, false);
        binding.ivIcon.setImageUrl(model.icon);
        binding.tvTitle.setText(model.title);
        binding.tvDescription.setText(model.description);
        binding.ivSelected.setImageResource(R.drawable.choose_unchecked);
        binding.getRoot().setOnClickListener(this);
        items.add(binding);
        return binding.getRoot();
    }

    @Override
    public void setChannelItem(int i, boolean isSelect) {
        // i must be a valid index into items, meaning the position of a row added since the last
        // removeAllChannelViews.
        items.get(i).ivSelected.setImageResource(isSelect
                ? R.drawable.choose_checked
                : R.drawable.choose_unchecked);
    }

    @Override
    public void setIsShowLlPayErrorEntrance(boolean b) {
        binding.llPayError.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        if (v == binding.tvErrorEntrance) {
            presenter.errorEntrance();
        } else if (v == binding.tvMoreChannel) {
            presenter.showAllChannel();
        } else if (v == binding.btnPay) {
            presenter.pay();
            // For orderType 3 the work order is created at most once per screen instance, right
            // after the first pay tap.
            if (orderType == 3 && !isCreatePayWorkOrder) {
                presenter.createPayWorkOrder(orderId);
                isCreatePayWorkOrder = true;
            }
        } else if (items.indexOf(DataBindingUtil.bind(v)) != -1) {
            presenter.selectedIndex(items.indexOf(DataBindingUtil.bind(v)));
        }

    }

    @Override
    public void startWeb(String u) {
        // Builds a deep link of the form "<scheme>://web?url=<u>" using the scheme prefix from
        // QCVersionManager.
        startActivity(QCVersionManager.getInstance().getSchemeValue() + "://web?url=" + u);
    }

    @Override
    public void startAliPay() {
        // When hint is 1, the payRule page is shown first and payment waits for its result in
        // onActivityResult; otherwise payAli starts at once.
        if (model.hint == 1) {
            Intent intent = new Intent(this, WeexActivity.class);
            intent.putExtra("url", "common/payRule.weex.js");
            Map<String, String> map = new HashMap<>();
            map.put("orderNum", consumeNum);
            map.put("orderId", orderId);
            map.put("company", QCVersionManager.getInstance().getSchemeValue());
            intent.putExtra("data", GsonConverter.toJson(map));
            startActivityForResult(intent, ALI_PAY_CODE, 1);
        } else {
            QCPayManager.getInstance().payAli(this, orderId, consumeNum);
        }
    }

    boolean isCreatePayWorkOrder = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is parsed before requestCode is checked, so its "data"
        // extra must hold a "state" string that can be parsed as an integer.
        if (data != null) {
            String string = data.getStringExtra("data");
            Map map = GsonConverter.decode(string, Map.class);
            int state = Integer.parseInt((String) map.get("state"));
            if (requestCode == ALI_PAY_CODE && resultCode == RESULT_OK && state == RESULT_STATE_OK) {
                QCPayManager.getInstance().payAli(this, orderId, consumeNum);
            }
        }
    }


    @Override
    public void starAyyPay() {
        // The order fields go into the pay link as query parameters; note that payMoney is sent
        // under the name "consumenum".
        startActivity(QCVersionManager.getInstance().getSchemeValue()
                + "://pay?orderid=" + orderId + "&ordernum=" + consumeNum + "&shopname=" + shopName
                + "&consumenum=" + payMoney + "&orderType=" + orderType);
    }


    @Override
    public void onBackPressed() {
        closePage();
    }

    public void closePage() {
        // orderType 2 opens the order-detail page and returns without finishing, so this screen
        // stays on the back stack. orderType 3 opens OrderDetailActivity with CLEAR_TOP and
        // NEW_TASK and then finishes. Any other type simply finishes.
        if (orderType == 2) {
            Intent intent = new Intent(this, WeexActivity.class);
            Map<String, Object> data = new HashMap<>();
            data.put("orderNum", consumeNum);
            data.put("type", 1);
            intent.putExtra("data", GsonConverter.toJson(data));
            intent.putExtra("url", "aglaiaRoche/orderDetail.weex.js");
            startActivity(intent);
            return;
        } else if (orderType == 3) {
            //跳转到订单详情
            Intent intent = new Intent(this, OrderDetailActivity.class);
            //清除任务栈中多余的页面
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void OnLoadingFailedClick() {
        presenter.requestChannelList(consumeNum);
    }
}
