/*
 * Shows the user's spending summary and a six-bar spending trend. Every resume calls
 * getFinanceDetail, which sends a detail request and a trend request with this activity as the
 * callback. onRequestFinish tells the replies apart by comparing the request object, decodes each
 * reply into a field and posts a message to handler, which fills the views from that field on the
 * main thread. The detail reply sets the totals, the rise or drop icon and a row of money icons.
 * The trend reply scales each bar against financeTrend.getMax(), and a trend status of 31051 shows
 * the consent view instead of the chart.
 */
package com.zalmevio.shangyantong.finance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.FinanceDetailModel;
import com.zalmevio.shangyantong.datamodel.FinanceTrendModel;
import com.zalmevio.shangyantong.finance.animation.NumberAnimation;
import com.zalmevio.shangyantong.finance.view.HistogramView;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

public class FinanceActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>{

    private TextView    		avgMoney;//日均消费
    private TextView    		count;
    private TextView    		date;
    private TextView    		rate;
    private TextView    		spending;
    private ImageView   		sort;//涨跌图标：rise / drop
    /**
     * Holds the money icons built from bigBox and smallBox; it is emptied before every refill.
     */
    private LinearLayout 		linearMoney;//money
    private HistogramView 		hv1;
    private HistogramView 		hv2;
    private HistogramView 		hv3;
    private HistogramView 		hv4;
    private HistogramView 		hv5;
    private HistogramView 		hv6;
    /**
     * Kept in the same order as monthlist, so bar i and month label i both show financeTrend.data
     * entry i.
     */
    private List<HistogramView>	hvlist;
    private List<TextView>      monthlist;
    private FinanceDetailModel  financeDetail;
    private FinanceTrendModel   financeTrend;

    private LinearLayout 		giveTacitConsentTo;//授权
    private ScrollView			scroll;

    private String uid;

    /**
     * Kept so onRequestFinish can match a reply to its request by identity; each call to
     * getFinanceDetail replaces both.
     */
    BaseApiRequest financeDetailRequest;
    BaseApiRequest financeTrendRequest;
    /** 消息类型 */
    private final int DATAGO = 1;
    private final int FINANCE_TREND = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run here, before onStart, because onStart walks hvlist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_manage);
        getTitleBar().setTitle(getString(R.string.finance_name));
        uid = QCAccountManager.getInstance().getUserId();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets every bar back to zero each time the screen becomes visible; onResume then fetches
        // fresh values.
        for (HistogramView hv : hvlist) {
            hv.setProgress(0.0);
        }
    }

    @Override
    public String initTag() {
        return "app_page_finance";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests run on every resume, not only the first, so returning to the screen reloads
        // both cards.
        getFinanceDetail();
    }

    public void initView() {
        initLoadingView(R.id.finance_my_loading, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // A retry after a failure sends both requests again, not just the detail one.
                getFinanceDetail();
            }
        });
        showLoadingView();
        giveTacitConsentTo = (LinearLayout) findViewById(R.id.give_tacit_consent_to_view);
        scroll = (ScrollView) findViewById(R.id.finance_scroll);
        linearMoney = (LinearLayout) findViewById(R.id.finance_manage_linear_money);
        sort = (ImageView) findViewById(R.id.finance_manage_img_sort);
        avgMoney = (TextView) findViewById(R.id.finance_manage_txt_avg_money);
        count = (TextView) findViewById(R.id.finance_manage_txt_count);
        date = (TextView) findViewById(R.id.finance_manage_txt_date);
        rate = (TextView) findViewById(R.id.finance_manage_txt_rate);
        spending = (TextView) findViewById(R.id.finance_manage_txt_spending);

        TextView month1 = (TextView) findViewById(R.id.finance_manage_txt_month1);
        TextView month2 = (TextView) findViewById(R.id.finance_manage_txt_month2);
        TextView month3 = (TextView) findViewById(R.id.finance_manage_txt_month3);
        TextView month4 = (TextView) findViewById(R.id.finance_manage_txt_month4);
        TextView month5 = (TextView) findViewById(R.id.finance_manage_txt_month5);
        TextView month6 = (TextView) findViewById(R.id.finance_manage_txt_month6);

        monthlist = new ArrayList<TextView>();
        monthlist.add(month1);
        monthlist.add(month2);
        monthlist.add(month3);
        monthlist.add(month4);
        monthlist.add(month5);
        monthlist.add(month6);

        hv1 = (HistogramView) findViewById(R.id.finance_hv1);
        hv1.setRateBackgroundColor("#FF8F0B");
        hv1.setOrientation(1);
        hvlist = new ArrayList<HistogramView>();
        hv1.setText("0");

        hv2 = (HistogramView) findViewById(R.id.finance_hv2);
        hv2.setRateBackgroundColor("#FF8F0B");
        hv2.setText("0");
        hv2.setOrientation(1);

        hv3 = (HistogramView) findViewById(R.id.finance_hv3);
        hv3.setRateBackgroundColor("#FF8F0B");
        hv3.setOrientation(1);
        hv3.setText("0");

        hv4 = (HistogramView) findViewById(R.id.finance_hv4);
        hv4.setRateBackgroundColor("#FF8F0B");
        hv4.setOrientation(1);
        hv4.setText("0");

        hv5 = (HistogramView) findViewById(R.id.finance_hv5);
        hv5.setRateBackgroundColor("#FF8F0B");
        hv5.setOrientation(1);
        hv5.setText("0");

        hv6 = (HistogramView) findViewById(R.id.finance_hv6);
        hv6.setRateBackgroundColor("#FF8F0B");
        hv6.setOrientation(1);
        hv6.setText("0");

        // Adding order fixes which trend entry each bar shows: hv1 gets data entry 0, and hv6 gets
        // entry 5.
        hvlist.add(hv1);
        hvlist.add(hv2);
        hvlist.add(hv3);
        hvlist.add(hv4);
        hvlist.add(hv5);
        hvlist.add(hv6);
    }

    /*
     * ===========================================
     * ===============网络拉取数据实现==============
     * ===========================================
     */
    public void getFinanceDetail(){
        // Both requests go out back to back, so their replies can arrive in either order; each one
        // is handled on its own.
        financeDetailRequest = new BaseApiRequest("/finance/detail","POST");
        HttpServiceUtil.Companion.postApiByOld(financeDetailRequest, this);

        financeTrendRequest = new BaseApiRequest("/finance/trend","POST");
        HttpServiceUtil.Companion.postApiByOld(financeTrendRequest, this);
    }

    /**
     * =======================================
     * ===============成功后的回调============
     * =======================================
     */
    Handler handler = new Handler() {
        // Created during construction of the activity, so handleMessage runs on the main thread.
        // It reads financeDetail or financeTrend, which onRequestFinish assigns before it sends
        // the message.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DATAGO:
                    avgMoney.setText(String.valueOf(financeDetail.avgMoney));
                    date.setText(String.valueOf(financeDetail.month));
                    rate.setText(String.valueOf(financeDetail.rate));
                    try{
                        // money is a string; if it does not parse as a double, the catch shows "0"
                        // with no animation.
                        NumberAnimation animation = new NumberAnimation(spending,
                                Double.parseDouble(financeDetail.money));
                        animation.setDuration(1000);
                        animation.start();
                    }catch(Exception e){
                        spending.setText("0");
                    }
                    // Only sort == 1 counts as a rise, and any other value is shown as a drop.
                    if(financeDetail.sort==1){
                        sort.setBackgroundResource(R.drawable.rise);
                        rate.setTextColor(getResources().getColor(R.color.finance_rise));
                    }else{
                        sort.setBackgroundResource(R.drawable.drop);
                        rate.setTextColor(getResources().getColor(R.color.finance_drop));
                    }
                    try{
                        // Clearing first stops icons from piling up when the screen resumes and
                        // the detail reply arrives again.
                        linearMoney.removeAllViews();
                        // One money1 icon per bigBox unit, so bigBox 3 gives three icons, and zero
                        // or a negative value adds none.
                        for (int i = 0; i < financeDetail.bigBox; i++) {
                            ImageView img1 = new ImageView(getApplicationContext());
                            img1.setBackgroundResource(R.drawable.money1);
                            LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            img1.setLayoutParams(layout1);
                            linearMoney.addView(img1);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // At most one money2 icon is added after the big ones, and only when
                        // smallBox is exactly 1.
                        if(financeDetail.smallBox==1){
                            ImageView img2 = new ImageView(getApplicationContext());
                            img2.setBackgroundResource(R.drawable.money2);
                            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            img2.setLayoutParams(layout2);
                            linearMoney.addView(img2);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    count.setText(financeDetail.count);
                    break;
                case FINANCE_TREND:
                    // With no trend data the bars keep the zeros from onStart and the scroll view
                    // is not made visible.
                    if (financeTrend.data == null) {
                        return;
                    }
                    scroll.setVisibility(View.VISIBLE);
                    int index = 0;
                    // Each bar's progress is its amount over this maximum; with max 200, an amount
                    // of 50 gives 0.25 and the largest amount gives 1.0.
                    double max = financeTrend.getMax();
                    // Grouped with two decimals: 1234.5 shows as "1,234.50" and 0.5 as "0.50".
                    Format f = new DecimalFormat("#,###,##0.00");
                    for (HistogramView hv : hvlist) {
                        // data must hold at least six entries, one per bar; index walks it in step
                        // with hvlist.
                        FinanceTrendModel.TrendModel model = financeTrend.data.get(index);
                        hv.setProgress(model.money / max);
                        hv.setText(f.format(model.money));
                        hv.requestLayout();
                        index++;
                    }

                    index = 0;
                    // Month labels take the same six entries, in the same order as the bars.
                    for (TextView txt : monthlist) {
                        txt.setText(financeTrend.data.get(index).month);
                        index++;
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Runs for either reply, so the loading view is dismissed as soon as the first of the two
        // requests finishes.
        dismissLoading();
        if (req == financeDetailRequest) {
            // The detail model is decoded from the data part of the result, while the trend model
            // below is decoded from the whole JSON so that its status can be read.
            financeDetail = GsonConverter.decode(resultModel.data, FinanceDetailModel.class);
            Message message = new Message();
            message.what = DATAGO;
            handler.sendMessage(message);
        }
        if (req == financeTrendRequest) {
            financeTrend = GsonConverter.decode(resp.getJsonResult(), FinanceTrendModel.class);
            // 31051: 未授权
            if(financeTrend.status==31051){
                // No FINANCE_TREND message is sent here, so the bars stay at zero and the consent
                // view is shown in their place.
                giveTacitConsentTo.setVisibility(View.VISIBLE);
            }else{
                Message message = new Message();
                message.what = FINANCE_TREND;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Shows the failure state of the loading view; tapping it retries through
        // getFinanceDetail.
        showLoadingFailure();
        showCenterToast(getString(R.string.network_abnormity));
    }
}
