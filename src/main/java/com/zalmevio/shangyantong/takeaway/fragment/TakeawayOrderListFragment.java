/*
 * Shows a paged, pull-to-refresh list of takeaway orders loaded from the order-list API. The biz
 * type is read once from the host activity's intent. initView then wires up the loading view, the
 * list and the adapter before the first page is requested. Every load goes through
 * requestOrderListData, which records the page in the shared page field and the request in
 * loadDatRequest, so the finish and failure callbacks can tell first-page loads from appends and
 * drop responses to superseded requests. Order-update and payment broadcasts reload the list from
 * page 1.
 */
package com.zalmevio.shangyantong.takeaway.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutOrderListAdapter;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖的订单列表, 可以通过biztype, 作为不同的筛选条件
 */

public class TakeawayOrderListFragment extends BasicFragment implements OnLoadingFailedClickListener,
        RequestHandler<ApiRequest, ApiResponse> {

    private QCLoadingView loadingView;
    private PullToRefreshListView listView;
    private TakeoutOrderListAdapter adapter;
    /**
     * Backing list given to the adapter: a first-page response replaces it, and each later page is
     * appended to it.
     */
    private ArrayList<TakeoutOrderListModel.TakeoutOrderModel> lists = new ArrayList<>();
    /**
     * Request currently in flight. Callbacks compare against it by identity, so starting a new
     * request makes any older response be ignored. It is cleared once a callback handles it and
     * aborted in onDestroy if still pending.
     */
    private BaseApiRequest loadDatRequest;
    /**
     * Page being requested, then the next page to ask for. It is set at each request and
     * incremented only after a status-0 response, so after page 1 succeeds it is 2 and the
     * adapter's next-data callback asks for page 2.
     */
    private int page = 1;
    /**
     * Only the value "afternoon_tea" changes behaviour: it adds the bizType parameter and selects
     * the afternoon-tea empty view.
     */
    private String bizType;

    /**
     * The receiver is registered on the activity here and unregistered in onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.TAKEOUT_ORDER_UPDATE);
        myIntentFilter.addAction(BroadcastAction.PAY_ACTION);
        getActivity().registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBroadcastReceiver();
        // Source priority: a non-empty JSON "data" extra wins, then the plain "biz_type" extra
        // when the intent has no URI, else the URI's biz_type query parameter. If the JSON lacks
        // biz_type, String.valueOf(null) yields the text "null", which matches no filter.
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        String jsonStringData = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(jsonStringData)) {
            Map<String, Object> temp = JSON.parseObject(jsonStringData, Map.class);
            if (temp != null) bizType = String.valueOf(temp.get("biz_type"));
        } else if (uri == null) {
            bizType = intent.getStringExtra("biz_type");
        } else {
            bizType = uri.getQueryParameter("biz_type");
        }
        // initView must come before the first request because the response callbacks use
        // loadingView, listView and adapter.
        initView();
        requestOrderListData(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_order_list, null);
        return view;
    }

    private void initView() {
        loadingView = (QCLoadingView) getView().findViewById(R.id.order_my_loading);
        initLoadingView(loadingView, TakeawayOrderListFragment.this);
        showLoadingView();
        listView = (PullToRefreshListView) getView().findViewById(R.id.order_list_view);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh always restarts from page 1.
                requestOrderListData(1);
            }
        });
        adapter = new TakeoutOrderListAdapter(getActivity());
        adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                // page was already advanced by the last successful response, so this fetches the
                // following page.
                requestOrderListData(page);
            }
        });
        adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                requestOrderListData(1);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * If the loading view is still visible, it reloads page 1 directly behind the spinner.
     * Otherwise it puts the list into its refreshing state.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.TAKEOUT_ORDER_UPDATE.equals(intent.getAction())
                    || BroadcastAction.PAY_ACTION.equals(intent.getAction())) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.showLoadingView();
                    requestOrderListData(1);
                } else {
                    listView.setRefreshing();
                }
            }
        }
    };

    /**
     * 请求订单列表数据
     */
    private void requestOrderListData(int pageNumber) {
        // Set before sending so that isStartPage() in the callbacks reflects this request's page.
        page = pageNumber;
        loadDatRequest = new BaseApiRequest(WholeApi.WAIMAI_ORDER_LIST, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        // The page number goes in as "p". The bizType parameter is sent only for afternoon tea, so
        // other values request the unfiltered list.
        params.put("p", String.valueOf(pageNumber));
        if (TextUtils.equals("afternoon_tea", bizType)) {
            params.put("bizType", "afternoon_tea");
        }
        loadDatRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(loadDatRequest, this);
    }

    @Override
    public void OnLoadingFailedClick() {
        requestOrderListData(page);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Status 0 means success. A non-empty list goes to the adapter together with the server's
        // total. For example, page 1 returning 20 orders with total 45 sets lists to those 20 and
        // page to 2.
        ResultModel baseModel = resp.getResultModel();
        if (req == loadDatRequest) {
            if (baseModel.status == 0) {
                loadingView.dismiss();
                TakeoutOrderListModel orderListModel = GsonConverter.decode(baseModel.data, TakeoutOrderListModel.class);
                if (orderListModel.list != null && orderListModel.list.size() != 0) {
                    if (isStartPage()) {
                        lists.clear();
                        // lists now refers to the decoded response list itself, so later pages are
                        // appended into it.
                        lists = (ArrayList<TakeoutOrderListModel.TakeoutOrderModel>) orderListModel.list;
                    } else {
                        lists.addAll(orderListModel.list);
                    }
                    adapter.setDate(lists, orderListModel.total);
                } else if (isStartPage()) {
                    if (TextUtils.equals("afternoon_tea", bizType)) {
                        loadingView.showLoadingEmpty(R.drawable.tea_order, "您还没有下午茶订单", "下午茶试运行期间仅对上海开\n其他城市用户敬请期待");
                    } else {
                        loadingView.showDefaultView();
                    }
                }
                // Runs after every status-0 response, empty or not.
                page++;
            } else {
                // A non-zero status on the first page shows the full-screen failure view. On later
                // pages the adapter shows a network-error footer instead.
                if (isStartPage()){
                    loadingView.showLoadingFailure();
                }else {
                    adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
                }
            }
            // Always ends the refresh animation and clears the request, whatever the outcome.
            listView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            loadDatRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Ignores failures of superseded requests, the same way onRequestFinish does.
        if (req != loadDatRequest) return;
        if (isStartPage()) {
            showLoadingNetError();
        } else {
            adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
        }
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        loadDatRequest = null;
    }

    /**
     * 是否是第一页的请求
     */
    private boolean isStartPage() {
        return page == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        getActivity().unregisterReceiver(broadcastReceiver);
        if (loadDatRequest != null) {
            // Aborting the pending request keeps its callbacks from touching views after the
            // fragment is destroyed.
            getApiService().abort(loadDatRequest, this, false);
            loadDatRequest = null;
        }
    }
}
