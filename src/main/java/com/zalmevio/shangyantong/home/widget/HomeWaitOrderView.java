/*
 * Shows a card for the user's upcoming order on the home screen and keeps it hidden until the
 * server returns one. updateRequest posts to the order-wait endpoint. onRequestFinish decodes a
 * successful non-null reply into orderWaitModel, and setData fills in and reveals the card; any
 * other reply hides it. Taps on the entrance log an event and open the order's url.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderWaitModel;

public class HomeWaitOrderView extends LinearLayout implements RequestHandler<ApiRequest, ApiResponse> {
    private View inflate;
    private View llOrderWaitEntrance;
    private TextView orderWaitTimeText;
    private TextView orderWaitNameText;
    private BaseApiRequest orderWaitApiRequest;
    private OrderWaitModel orderWaitModel;
    private QCActivity context;


    public HomeWaitOrderView(Context context) {
        this(context, null);
    }

    public HomeWaitOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWaitOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The host must be a QCActivity, which the click handler uses to open the url.
        this.context = (QCActivity)context;
        // Inflated without a parent, then added as this layout's child and kept GONE until data
        // arrives.
        inflate = LayoutInflater.from(context).inflate(R.layout.home_order_wait, null, false);
        inflate.setVisibility(GONE);
        addView(inflate);
        llOrderWaitEntrance = findViewById(R.id.ll_order_wait_entrance);
        orderWaitTimeText = (TextView) findViewById(R.id.home_order_wait_time_text);
        orderWaitNameText = (TextView) findViewById(R.id.home_order_wait_name_text);

        // This call goes to the override below, so it must run after llOrderWaitEntrance is looked
        // up; the listener reads orderWaitModel, which is set before setData makes the card
        // visible.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件",
                        "首页", "即将发生", null);
                HomeWaitOrderView.this.context.startActivity(orderWaitModel.url);
            }
        });
    }

    private void setData() {
        inflate.setVisibility(VISIBLE);
        AnalysisService.addNewMarkPoint("app_page_home", "控件展示",
                "首页", "即将发生", null);
        orderWaitTimeText.setText(orderWaitModel.yuyueTime);
        // For 4 people at a store named S the line reads "4人  S", with two spaces.
        orderWaitNameText.setText(orderWaitModel.peopleNum + "人  " + orderWaitModel.storeName);
    }

    /**
     * Listeners go to the entrance view rather than to this whole layout, so only taps on the
     * entrance count.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        llOrderWaitEntrance.setOnClickListener(listener);
    }

    public void updateRequest() {
        orderWaitApiRequest = new BaseApiRequest(WholeApi.ORDER_WAIT, "POST");
        HttpServiceUtil.Companion.postApiByOld(orderWaitApiRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest p1) {
    }

    @Override
    public void onRequestProgress(ApiRequest p1, int p2, int p3) {
    }

    @Override
    public void onRequestFinish(ApiRequest p1, ApiResponse p2) {
        ResultModel resultModel = p2.getResultModel();
        if (p1 == orderWaitApiRequest) {
            // A successful status with JSON null data means there is no order, and the card is
            // hidden again.
            if (resultModel.status == 0 && !resultModel.data.isJsonNull()) {
                orderWaitModel = GsonConverter.decode(resultModel.data, OrderWaitModel.class);
                setData();
            } else {
                inflate.setVisibility(GONE);
            }
            orderWaitApiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest p1, ApiResponse p2) {
    }
}
