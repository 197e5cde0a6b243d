/*
 * Shows the locally stored hospital history and, for a tapped hospital, opens a hotel list or a
 * takeaway/restaurant list. loadData reads the stored HospitalModel records into hospitalBeans and
 * builds one SearchAutoModel per record, holding its name, into mOriginalValues. Both lists keep
 * the same order, so a list position indexes hospitalBeans directly. The "type" argument read in
 * initView picks the destination on tap, and the clear button wipes both the store and the shown
 * list.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.adapter.HistoryAdapter;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.utils.LocalStoreManage;

import java.util.ArrayList;
import java.util.List;

public class HistoryHospitalFragment extends BaseSearchFragment{
	private Bundle bundle;
	/**
	 * Destination selector from the arguments: 1 opens the hotel list and 2 the takeaway or
	 * restaurant list. Any other value stores the tap but opens nothing.
	 */
	private int type;
	/**地址model,来自送餐地址*/
	private TakeoutAddressModel addressModel;
	private HistoryAdapter mSearchAutoAdapter;
	private List<HospitalModel> hospitalBeans;
	// 搜索历史
	private LocalStoreManage localStoreManage = new LocalStoreManage<HospitalModel>(
			LocalStoreManage.Title.HOSPITAL_HISTORY);

	@Override
	protected void initView(View view) {
		bundle = getArguments();
		// The fragment must be created with arguments, and a missing "type" key reads as 0, which
		// matches no case in the click switch.
		type = bundle.getInt("type");
		
		super.initView(view);
		
		mSearchAutoAdapter = new HistoryAdapter((QCActivity) getActivity(), mOriginalValues);
		listView.setAdapter(mSearchAutoAdapter);
		// 给listview添加点击监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position i maps to hospitalBeans.get(i) because mOriginalValues was built from
				// hospitalBeans in the same order. The tapped hospital is stored again, keyed by
				// its hospitalId, before navigating.
				HospitalModel hospitalModel = (HospitalModel)hospitalBeans.get(position);
				// 历时存储
				localStoreManage.put(hospitalModel.hospitalId, hospitalModel);
				// 根据类型跳转到不同的页面
				switch (type) {
				case 1:
					// 跳转酒店
					Intent intentHotel = new Intent(getActivity(), HotelFilterListActivity.class);
					if (hospitalModel.location != null) {
						intentHotel.putExtra("lat", hospitalModel.location.lat);
						intentHotel.putExtra("lng", hospitalModel.location.lng);
					}
					intentHotel.putExtra("hospitalName", hospitalModel.name);
					intentHotel.putExtra("hospitalId", hospitalModel.hospitalId);
					getActivity().startActivity(intentHotel);
					break;
				case 2:
					// 跳转餐厅
					// 添加数据统计量
					MobclickManager.onEvent(getActivity(), "btn_hos_historyrecord");
					//去外卖列表页
					Intent intentTakeaway;
					// The version flag picks the target. It is either the takeaway list with type
					// 0 and the hospitalId, or the store list with the "Temp" flag and the
					// address. In both cases coordinates are added only when the hospital has a
					// location.
					if(QCVersionManager.getInstance().enableOnlyOpenTakeaway()){
						intentTakeaway = new Intent(getActivity(), TakeawayListActivity.class);
						intentTakeaway.putExtra("type", 0);
						if (hospitalModel.location != null) {
							intentTakeaway.putExtra("lat", hospitalModel.location.lat);
							intentTakeaway.putExtra("lng", hospitalModel.location.lng);
						}
						intentTakeaway.putExtra("hospitalName", hospitalModel.name);
						intentTakeaway.putExtra("hospitalId", hospitalModel.hospitalId);
					}else{
						intentTakeaway = new Intent(getActivity(), StoreListActivity.class);
						intentTakeaway.putExtra("Temp", true);
						if (hospitalModel.location != null) {
							intentTakeaway.putExtra("lat", hospitalModel.location.lat);
							intentTakeaway.putExtra("lng", hospitalModel.location.lng);
						}
						intentTakeaway.putExtra("addRess", hospitalModel.address);
						intentTakeaway.putExtra("hospitalName", hospitalModel.name);
					}
					
					getActivity().startActivity(intentTakeaway);
					 
					break;
				}
			}
		});
	}
	
	/** 
	 * 加载本地缓存的历史医院数据
	 */
	@Override
	public void loadData() {
		super.loadData();
		mOriginalValues = new ArrayList<Object>();
		hospitalBeans = new ArrayList<HospitalModel>();
		// For example, three stored hospitals yield three SearchAutoModel rows, each holding one
		// hospital's name, and the clear button becomes visible.
		hospitalBeans = localStoreManage.getAll(HospitalModel.class, "desc");
		// 加载本地历史存储
			for (int i = 0; i < hospitalBeans.size(); i++) {
				mOriginalValues.add(new SearchAutoModel().setContent(((HospitalModel)hospitalBeans.get(i)).name));
			}
		if (mOriginalValues != null && mOriginalValues.size() > 0) {	
			cleanButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 清楚本地缓存历史搜索记录
	 */
	@Override
	public void onClick(View v) {
		//清空本地数据
		localStoreManage.deleteAll();
		//清空当前数据
		mOriginalValues.clear();
		// The store, the list and the adapter are all emptied so that screen and storage agree.
		// The button stays hidden until loadData finds records again.
		mSearchAutoAdapter.clearData();
		cleanButton.setVisibility(View.GONE);
	}
	/**
	 * Re-reads the store the same way loadData does and pushes the new list into the existing
	 * adapter, without changing the clear button's visibility.
	 */
	public void initData() {
		mOriginalValues = new ArrayList<Object>();
		hospitalBeans = new ArrayList<HospitalModel>();
		hospitalBeans = localStoreManage.getAll(HospitalModel.class, "desc");

		for (int i = 0; i < hospitalBeans.size(); i++) {
			mOriginalValues.add(new SearchAutoModel().setContent(((HospitalModel)hospitalBeans.get(i)).name));
		}
		if (mSearchAutoAdapter != null) {
			mSearchAutoAdapter.setData(mOriginalValues);
			mSearchAutoAdapter.notifyDataSetChanged();
		}
	}

}
