/*
 * Shows a pull-to-refresh list of restaurants. initView hands the inflated layout's loading view
 * and list to a LoadRefreshListView, which takes rows from ServiceRestaurantListDataSource,
 * renders them with NewRestaurantAdapter and starts the first load; onDestroy releases it.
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
import com.zalmevio.shangyantong.databinding.NewrestaurantfragmentBinding;
import com.zalmevio.shangyantong.servicemodules.adapter.NewRestaurantAdapter;
import com.zalmevio.shangyantong.servicemodules.datasource.ServiceRestaurantListDataSource;

public class NewRestaurantFragment extends BasicFragment {

    /**
     * Created in initView and destroyed in onDestroy; it owns the loading and refresh cycle of the
     * list.
     */
    private LoadRefreshListView loadRefreshListView;
    private NewrestaurantfragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned root into the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.newrestaurantfragment, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding already holds the loading view and list that
        // initView reads.
        initView();
    }

    public void initView() {
        initLoadingView(binding.loadingRestaurantAdd);
        loadRefreshListView = new LoadRefreshListView(getActivity(), binding.loadingRestaurantAdd,
                binding.listRestaurantAdd);
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.restaurant_icon, "暂无新增餐厅");
        loadRefreshListView.setDataSource(new ServiceRestaurantListDataSource(getApiService(),getActivity()));
        loadRefreshListView.setAdapter(new NewRestaurantAdapter(getActivity()));
        // Called last, after the data source and adapter are in place, to start the first load.
        loadRefreshListView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadRefreshListView.destroy();
    }
}
