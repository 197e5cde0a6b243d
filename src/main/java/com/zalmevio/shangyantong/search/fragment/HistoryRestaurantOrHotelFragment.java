/*
 * Shows either the hotel or the restaurant search history, chosen by the "type" argument, and
 * reruns a search when an entry is tapped. loadData picks the store for the type (hotel records as
 * SearchAutoModel, restaurant records as SearchSuggestModel), uses its list as mOriginalValues and
 * builds the adapter over it. A hotel tap opens the hotel list filtered by the saved name, and a
 * restaurant tap starts the restaurant search with the saved store name as its key.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.search.adapter.HistoryAdapter;
import com.zalmevio.shangyantong.utils.LocalStoreManage;

public class HistoryRestaurantOrHotelFragment extends BaseSearchFragment{
	private Bundle bundle;
	private int type;
	private HistoryAdapter mSearchAutoAdapter;
	
	// 餐厅搜索历史
	LocalStoreManage restaurantStoreManage = new LocalStoreManage<SearchSuggestModel>(
			LocalStoreManage.Title.RESTAURANT_CATCH_RECORD);

	/**
	 * 只跳转药企订餐(true)
	 * */
	private boolean lillyFacepay = false;
	
	//存放某一地区内历史酒店搜索
	/**hotel名称*/
	private LocalStoreManage localStoreManage;
	
	
	@Override
	protected void initView(View view) {
		bundle = getArguments();
		type = bundle.getInt("type");
		// type and lillyFacepay are read here, during onCreateView, so they are set before
		// onActivityCreated calls loadData, which switches on type.
		lillyFacepay = bundle.getBoolean("lillyFacepay");
		super.initView(view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				switch (type) {
				case 1:
					// 跳转酒店
					Intent intentHotel = new Intent(getActivity(), HotelFilterListActivity.class);
					intentHotel.putExtra("hotel_name", ((SearchAutoModel) mOriginalValues.get(position)).getContent());
					getActivity().startActivity(intentHotel);
					break;
				case 2:
					// 跳转餐厅
					// 添加数据统计量
					MobclickManager.onEvent(getActivity(), "btn_rese_historyrecord");
					/*跳转界面*/
					Intent intent = new Intent(getActivity(), SearchRestaurantActivity.class);
					//将搜索的关键字传给下一个Activity所需要的key
					intent.putExtra("key", ((SearchSuggestModel) mOriginalValues.get(position)).storeName);
					intent.putExtra("lillyFacepay", lillyFacepay);
					// Started from the host activity with request code 10001, so the result goes
					// to the activity's onActivityResult.
					getActivity().startActivityForResult(intent, 10001);
					break;
				}
			}
		});
	}
	
	/** 
	 * 加载本地缓存的历史搜索数据
	 */
	@Override
	public void loadData() {
		super.loadData();
		switch (type) {
		// 暂时只考虑餐厅和酒店的处理
		case 1:
			localStoreManage = new LocalStoreManage<SearchAutoModel>(
					LocalStoreManage.Title.HOTEL_CATCH_RECORD);
			// The hotel store is created only here, so case 1 in onClick relies on loadData having
			// run first.
			mOriginalValues = localStoreManage.getAll(SearchAutoModel.class, "desc");
			break;

		case 2:
			mOriginalValues = restaurantStoreManage.getAll(SearchSuggestModel.class, "desc");
			break;

		}
		mSearchAutoAdapter = new HistoryAdapter((QCActivity) getActivity(), mOriginalValues);
		listView.setAdapter(mSearchAutoAdapter);
		// mOriginalValues is left as it was if type is neither 1 nor 2, and the button stays
		// hidden while it is null or empty.
		if (mOriginalValues != null && mOriginalValues.size() > 0) {	
			cleanButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 清楚本地缓存历史搜索记录
	 */
	@Override
	public void onClick(View v) {
		MobclickManager.onEvent(getActivity(), "btn_delete_history");
		switch (type) {
		// 暂时只考虑餐厅和酒店的处理
		case 1:
			localStoreManage.clear();
			break;

		case 2:
			restaurantStoreManage.clear();

			break;

		}
		//清空当前数据
		mOriginalValues.clear();
		mSearchAutoAdapter.notifyDataSetChanged();
		cleanButton.setVisibility(View.GONE);
	}

}
