/*
 * Fetches the order entry points for the current city and shows them either as one embedded
 * order-list fragment or as a clickable menu. loadData sends the request and is called on view
 * creation, on a city-switch broadcast and on the loading view's retry click. The callbacks handle
 * a response only when its request is the same object as loadOrderManageListRequest.
 * onRequestFinish picks the layout and stores any embedded child in fragment, and
 * sendOrderUpdateBroadcast reads that field to choose which update broadcast to send. The city
 * receiver is registered in onActivityCreated and unregistered in onDestroy, which also aborts a
 * pending request.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BaseContainerFragment;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderManagerListModel;
import com.zalmevio.shangyantong.datamodel.OrderManagerModel;
import com.zalmevio.shangyantong.order.adapter.OrderManagerListAdapter;
import com.zalmevio.shangyantong.order.fragment.OrderListFragment;
import com.zalmevio.shangyantong.takeaway.fragment.TakeawayOrderListFragment;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.HashMap;

public class OrderContainerFragment extends BaseContainerFragment implements RequestHandler<ApiRequest, ApiResponse>,
        AdapterView.OnItemClickListener {
    private ListView listView;
    private View listViewLayout;
    private OrderManagerListAdapter adapter;
    private QCLoadingView loading;
    /**
     * The embedded child order list, or null while the menu or a status view is shown; it is
     * removed and recomputed on each successful load.
     */
    private BasicFragment fragment = null;
    /**
     * The latest request sent; callbacks compare against it by reference, so responses to earlier
     * requests are ignored.
     */
    private BaseApiRequest loadOrderManageListRequest;
    /**
     * Read fresh from QCCityHelper on every load rather than cached between loads.
     */
    private String city = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy on the same activity.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity the receiver was registered on, then aborts the pending
        // request, if any.
        getActivity().unregisterReceiver(switchCityReceiver);
        if (loadOrderManageListRequest != null)
            getApiService().abort(loadOrderManageListRequest, this, true);
    }

    @Override
    public String initTag() {
        return "app_page_order";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params on the root of the layout are not
        // applied.
        View v = inflater.inflate(R.layout.order_fragment, null);
        initView(v);
        // initView must run first, because loadData calls showLoadingView on the loading field it
        // sets.
        loadData();
        return v;
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.SWITCH_CITY_ACTION);
        getActivity().registerReceiver(switchCityReceiver, myIntentFilter);
    }

    /**
     * Each city-switch broadcast triggers a full reload with the newly selected city.
     */
    public BroadcastReceiver switchCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * Sends the update action that matches the type of the embedded child; nothing is sent while
     * fragment is null, as when the menu is shown.
     */
    public void sendOrderUpdateBroadcast() {
        if (fragment != null && fragment instanceof OrderListFragment) {
            Intent intent = new Intent();
            intent.setAction(BroadcastAction.BOOKING_ORDER_UPDATE);
            getActivity().sendBroadcast(intent);
        }
        if (fragment != null && fragment instanceof TakeawayOrderListFragment) {
            Intent intent = new Intent();
            intent.setAction(BroadcastAction.TAKEOUT_ORDER_UPDATE);
            getActivity().sendBroadcast(intent);
        }
    }

    public void initView(View view) {
        listViewLayout = view.findViewById(R.id.container_list_view_layout);
        listView = (ListView) view.findViewById(R.id.container_list_view);
        listView.setOnItemClickListener(this);
        loading = (QCLoadingView) view.findViewById(R.id.order_my_loading);
        initLoadingView(loading);
        // The failure view's retry click goes back through loadData, so a retry uses the current
        // city.
        loading.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                loadData();
            }
        });
    }

    public void loadData() {
        city = QCCityHelper.getInstance().getCity();
        loading.showLoadingView();
        // A new request object replaces the field without aborting the old one; a late response to
        // the old one then fails the identity check in the callbacks.
        loadOrderManageListRequest = new BaseApiRequest("/server/orderManger", "POST", 5);
        HashMap<String, String> params = new HashMap<>();
        params.put("city", city);
        loadOrderManageListRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(loadOrderManageListRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        final ResultModel resultModel = resp.getResultModel();
        if (req == loadOrderManageListRequest) {
            // Only status 0 counts as success; any other status shows the default view.
            if (resultModel.status == 0) {
                loading.dismiss();
                listViewLayout.setVisibility(View.GONE);
                OrderManagerListModel listModel = GsonConverter.decode(resultModel.data,
                        OrderManagerListModel.class);
                // The previous child is removed before deciding again, so repeated loads never
                // stack children in the container.
                removeFragment(fragment);
                fragment = null;
                if (listModel.list != null && listModel.list.size() != 0) {
                    // A single entry opens its order list directly instead of showing the menu
                    if (listModel.list.size() == 1) {
                        if (listModel.list != null
                                && listModel.list.size() != 0
                                && listModel.list.get(0).url.equals(QCVersionManager.getInstance().getSchemeValue() + "://orderlist")) {
                            fragment = new OrderListFragment();
                            replaceFragment(R.id.container_framelayout, fragment, false);
                            // Returning here leaves the menu layout hidden and the loading view
                            // dismissed, so only the child is visible.
                            return;
                        }
                        // A single entry that matches neither url falls through and is shown as a
                        // one-item menu.
                        if (listModel.list.get(0).url.equals(QCVersionManager.getInstance().getSchemeValue() + "://waimaiorderlist")) {
                            fragment = new TakeawayOrderListFragment();
                            replaceFragment(R.id.container_framelayout, fragment, false);
                            return;
                        }
                    }

                    // An extra entry is added only when isJNJ is true and the profile's
                    // businessunitId equals "125"; because it is appended after the server list,
                    // it shows last.
                    if (QCVersionManager.getInstance().isJNJ()
                            && QCAccountManager.getInstance().getUserProfileModel().businessunitId.equals("125")) {
                        final OrderManagerModel model = new OrderManagerModel();
                        model.icon = "http://cdn.shangyantong.com/app_icon/icon_%E5%93%81%E7%89%8C%E5%95%86%E6%88%B7%E8%AE%A2%E5%8D%95.png";
                        model.title = "品牌商户订单";
                        model.sort = "3";
                        model.url = QCVersionManager.getInstance().getSchemeValue() + "://weex?url=offstaff/brandOrderList.weex.js?";
                        listModel.list.add(model);
                    }
                    listViewLayout.setVisibility(View.VISIBLE);
                    // A new adapter is built on each menu load; onRequestFailed checks it to
                    // decide whether a menu is already on screen.
                    adapter = new OrderManagerListAdapter(getActivity(), listModel.list);
                    listView.setAdapter(adapter);
                } else {
                    // A null or empty list shows the empty state with its message instead of a
                    // menu.
                    loading.showLoadingEmpty(R.drawable.icon_404, "您的企业暂未开通该功能");
                }
            } else {
                loading.showDefaultView();
            }
            loadOrderManageListRequest = null;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == loadOrderManageListRequest) {
            // If an earlier load left a non-empty menu, the failure is hidden and that menu stays;
            // otherwise the failure view offers a retry.
            if (adapter == null || adapter.getCount() == 0) {
                loading.showLoadingFailure();
            } else {
                loading.dismiss();
            }
            loadOrderManageListRequest = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null items and items of any other type are ignored; the model's url is passed to the
        // base class's startActivity.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof OrderManagerModel) {
            startActivity(((OrderManagerModel) item).url);
        }
    }

}
