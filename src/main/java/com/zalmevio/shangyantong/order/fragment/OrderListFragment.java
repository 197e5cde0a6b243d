/*
 * Shows the user's booking orders in a pull-to-refresh list. When the activity is created, the
 * fragment registers for order-update and payment broadcasts and reads an optional "type" query
 * parameter from the launching intent's data URI. It then wires a LoadRefreshListView to a
 * BookingOrderListDataSource and a BookingOrderListAdapter and starts the first load. Either
 * broadcast refreshes the list, and onDestroy unregisters the receiver and destroys the list view.
 */
package com.zalmevio.shangyantong.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.FragmentOrderListBinding;
import com.zalmevio.shangyantong.order.adapter.BookingOrderListAdapter;
import com.zalmevio.shangyantong.order.datasource.BookingOrderListDataSource;
import com.zalmevio.shangyantong.utils.BroadcastAction;

/**
 * 订单列表
 */
public class OrderListFragment extends BasicFragment {
    private LoadRefreshListView loadRefreshListView;
    private FragmentOrderListBinding binding;

    String pageType = "";
    /**
     * The receiver uses loadRefreshListView, which initView assigns right after registration in
     * onActivityCreated.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.BOOKING_ORDER_UPDATE.equals(intent.getAction()) || BroadcastAction.PAY_ACTION.equals(intent.getAction())) {
                loadRefreshListView.refresh();
            }
        }
    };

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.BOOKING_ORDER_UPDATE);
        myIntentFilter.addAction(BroadcastAction.PAY_ACTION);
        getActivity().registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBroadcastReceiver();
        // This must run before initView, which passes pageType to the data source and uses it to
        // pick the title.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Uri data = getActivity().getIntent().getData();
        // With no data URI, pageType keeps its default of "". A URI without "type" gives null,
        // which the isEmpty checks downstream accept.
        if (data != null) {
            pageType = data.getQueryParameter("type");
        }
    }

    public void initView() {
        // Only the isSytLilly build with pageType "waimai" gets its own title on the host
        // activity's title bar; the host activity is cast to QCActivity for this.
        if (QCVersionManager.getInstance().isSytLilly() && !TextUtils.isEmpty(pageType) && pageType.equals("waimai")) {
            ((QCActivity) getActivity()).getTitleBar().setTitle("验证餐厅用餐记录");
        }
        // The loading view is initialised before it is handed to the list view, which shows the
        // empty message and image through it.
        initLoadingView(binding.loadingView);
        loadRefreshListView = new LoadRefreshListView(getActivity(), binding.loadingView, binding.lvOrder);
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.noorderimg, "您还没有下过订单,快去体验一下吧!");
        loadRefreshListView.setDataSource(new BookingOrderListDataSource(getApiService(), pageType));
        loadRefreshListView.setAdapter(new BookingOrderListAdapter(getActivity()));
        // The first refresh calls requestData with the start index, which resets the data source's
        // page counters.
        loadRefreshListView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the same activity that registered it, and this assumes
        // onActivityCreated has run so that loadRefreshListView is set.
        getActivity().unregisterReceiver(broadcastReceiver);
        loadRefreshListView.destroy();
    }
}
