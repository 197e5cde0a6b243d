/*
 * Shows a paged list of off-staff orders with pull-to-refresh and load-more, and lets the user
 * start a new order from a title-bar button. The page counter p drives getData. Each request is
 * kept in a field so that onRequestFinish and onRequestFailed can tell, by reference, which call
 * answered; the field is then set to null. When any of four version checks hold, the button first
 * fetches a configuration for the current city and opens the order form only on status 0;
 * otherwise it opens the form at once. An order-update broadcast resets to page 1 and reloads; its
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.interfaces.OnRefreshListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.offstaff.adapter.OffstaffOrderAdapter;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderListModel;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.HashMap;
import java.util.Map;

public class OffstaffOrderListActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>,OnLoadingFailedClickListener {

    @InjectView(R.id.list_view)
    RefreshListView listView;
    @InjectView(R.id.loading_view)
    QCLoadingView loadingView;


    private final int  startPage = 1;
    /**
     * p is the next page to request. It starts at startPage, is set back to 1 on refresh or
     * broadcast, and is incremented only after a successful, non-empty page.
     */
    private int p = startPage;

    /**
     * Each holds the request currently in flight, or null when there is none; the callbacks
     * compare against these fields by identity.
     */
    private BaseApiRequest offstaffOrderApiRequest;
    private BaseApiRequest configurationRequest;
    private OffstaffOrderAdapter adapter;

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.OFFSTAFF_ORDER_UPDATE);
        //注册广播
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offstaff_order_list_activity);
        registerBroadcastReceiver();
        // Must run before initView, which dereferences listView and loadingView; until inject
        // runs, both are null.
        ButterKnife.inject(this);
        setTitleBar();
        initView();
    }


    @Override
    public String initTag() {
        return "app_page_offstaff_orderlist";
    }

    private void setTitleBar() {
        getTitleBar().setTitle(QCVersionManager.getInstance().isAbbott() ? "编外用餐" : "订单列表");
        View rightView = LayoutInflater.from(this).inflate(R.layout.title_text, null);
        TextView tv_text = (TextView) rightView.findViewById(R.id.text);
        tv_text.setText(getString(R.string.offstaff_title));
        getTitleBar().addRightViewItem(getString(R.string.offstaff_title), rightView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four version checks route through requestConfiguration, which opens the
                // form only after the server answers status 0; every other version opens the form
                // directly.
                if(QCVersionManager.getInstance().isAbbott() || QCVersionManager.getInstance().isMSD() ||
                        QCVersionManager.getInstance().isJNJ()|| QCVersionManager.getInstance().isUCB()){
                    requestConfiguration();
                }else{
                    startOffstaffOrder();
                }
            }
        });
    }

    private void initView() {
        initLoadingView(loadingView);
        loadingView.setOnLoadingFailedClickListener(this);
        loadingView.showLoadingView();
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting p to 1 makes the response branch clear the adapter before adding rows,
                // so a refresh replaces the list instead of appending to it.
                p = 1;
                getData();
            }

            @Override
            public void onLoadingMore() {
                // p already points at the page after the last one loaded, so load-more needs no
                // change to it here.
                getData();
            }
        });

        adapter = new OffstaffOrderAdapter(this);
        listView.setAdapter(adapter);
        getData();
    }



    private void getData() {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("p",String.valueOf(p));
        // A new request object replaces the field, so a late answer to an earlier list request no
        // longer matches either field and is ignored.
        offstaffOrderApiRequest = new BaseApiRequest(WholeApi.OFFSTAFF_ORDER_LIST,"POST");
        offstaffOrderApiRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(offstaffOrderApiRequest,this);
    }

    /**
     * 获取编外用餐配置
     */
    private void requestConfiguration (){
        configurationRequest = new BaseApiRequest(WholeApi.APPROVE_CONFIGURATION,"POST");
        Map<String, String> params = new HashMap<>();
        params.put("cityId",  QCCityHelper.getInstance().getCityId());
        configurationRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(configurationRequest,this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        // Only the configuration call shows a progress dialog; list loading is shown through
        // loadingView instead.
        if(request == configurationRequest ){
            showProgressDialog(true);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest request, int progress, int max) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (request == offstaffOrderApiRequest) {
            loadingView.dismiss();
            if(resultModel.status == 0) {
                OffstaffOrderListModel decode = GsonConverter.decode(resultModel.data, OffstaffOrderListModel.class);
                // An empty page shows the no-data hint only on page 1. On later pages it ends
                // the spinner and loading more, and p is not advanced.
                if (decode.list == null || decode.list.size() == 0) {
                    if(p == 1) {
                        loadingView.setNoDataHint(decode.hintText);
                        loadingView.showDefaultView();
                    }
                    listView.isLoad(false);
                    listView.onRefreshFinish();
                    offstaffOrderApiRequest = null;
                    return ;
                }
                // On page 1 the old rows are dropped first, which is what turns a refresh or
                // broadcast reload into a replacement of the list.
                if (p == 1) adapter.clearData();
                adapter.addData(decode.list);
                p++;
                // Load-more stays on while the server total exceeds the rows held. Example: total
                // 25 with pages of 10 gives count 20 after two pages (true), then 25 after the
                // third (false).
                listView.isLoad(decode.total > adapter.getCount());
            } else {
                // A failure on the first page shows the full-page failure view, whose retry calls
                // getData. On later pages the loaded rows stay and only a toast appears.
                if(p == 1) {
                    loadingView.showLoadingFailure();
                }else {
                    showCenterToast(resultModel.message);
                }
            }
            listView.onRefreshFinish();
            offstaffOrderApiRequest = null;
        }

        if(request == configurationRequest){
            closeProgressDialog();
            if(resultModel.status == 0){
                startOffstaffOrder();
            }else if(resultModel.status == 4002){
                DialogUtils.showAlertDialog(this,-1,null,resultModel.message,null,null,"确定",null);
            }else if(!TextUtils.isEmpty(resultModel.message)){
                showCenterToast(resultModel.message);
            }
            configurationRequest = null;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if(request == configurationRequest ){
            closeProgressDialog();
            configurationRequest = null;
            showCenterToast(getString(R.string.network_abnormity));
        }

        // p was not advanced, so a retry or a load-more after a network failure requests the same
        // page again.
        if(request == offstaffOrderApiRequest){
            if(p == 1) {
                loadingView.showLoadingFailure();
            }else {
                showCenterToast(getString(R.string.network_abnormity));
            }
            if (adapter != null) adapter.notifyDataSetChanged();
            listView.onRefreshFinish();
            offstaffOrderApiRequest = null;
        }
    }

    /**
     * 开始编外用餐
     */
    private void startOffstaffOrder(){
        // The form receives a JSON string with the form id, a notice flag and the current city's
        // id and name, plus the path of the script it should run.
        Map map = new HashMap<String, String>();
        map.put("formId", "offstaff_one");
        map.put("enableNotice", "1");
        map.put("cityId", QCCityHelper.getInstance().getCityId());
        map.put("cityName", QCCityHelper.getInstance().getCity());
        Intent intent = new Intent(this, WeexActivity.class);
        intent.putExtra("data", JSON.toJSONString(map));
        intent.putExtra("url", "offstaff/editOrder.weex.js");
        startActivity(intent);
    }

    @Override
    public void OnLoadingFailedClick() {
        // Reloads with the current p, which a failure never advanced, so the page that failed is
        // the one retried.
        getData();
    }


    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Only the order-update action triggers a reload, and it restarts from page 1 so the
          // whole list is rebuilt.
          if(BroadcastAction.OFFSTAFF_ORDER_UPDATE.equals(intent.getAction())) {
              p = 1;
              getData();
          }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is registered once per activity
        // instance.
        unregisterReceiver(broadcastReceiver);
    }
}
