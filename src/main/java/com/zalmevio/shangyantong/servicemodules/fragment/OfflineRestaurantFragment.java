/*
 * Lists off-shelf restaurants with a LoadRefreshListView. onCreateView inflates the layout, and
 * onActivityCreated calls initView, which wires the loading view and list to
 * ServiceRestaurantListDataSource and OutOfStockRestaurantAdapter and triggers the first refresh;
 * onDestroy tears the list down.
 */
package com.zalmevio.shangyantong.servicemodules.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.databinding.RemoverestaurantfragmentBinding;
import com.zalmevio.shangyantong.servicemodules.adapter.OutOfStockRestaurantAdapter;
import com.zalmevio.shangyantong.servicemodules.datasource.ServiceRestaurantListDataSource;

public class OfflineRestaurantFragment extends BasicFragment {

    private LoadRefreshListView loadRefreshListView;
    /**
     * The layout keeps the loadingRestaurantAdd and listRestaurantAdd ids, so initView reads the
     * same binding fields as NewRestaurantFragment.
     */
    private RemoverestaurantfragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false; returning the root lets the fragment manager insert it into the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.removerestaurantfragment, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        initLoadingView(binding.loadingRestaurantAdd);
        loadRefreshListView = new LoadRefreshListView(getActivity(), binding.loadingRestaurantAdd,
                binding.listRestaurantAdd);
        // Shown with the restaurant icon when the data source returns no rows; the text says there
        // are no removed restaurants.
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.restaurant_icon, "暂无下架餐厅");
        loadRefreshListView.setDataSource(new ServiceRestaurantListDataSource(getApiService(),getActivity()));
        loadRefreshListView.setAdapter(new OutOfStockRestaurantAdapter(getActivity()));
        loadRefreshListView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadRefreshListView.destroy();
    }
}
