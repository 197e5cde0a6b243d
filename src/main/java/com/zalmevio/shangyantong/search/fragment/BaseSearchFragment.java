/*
 * Shared base for the search-history fragments. onCreateView inflates the history layout and calls
 * initView, then onActivityCreated calls loadData, so subclasses can rely on listView and
 * cleanButton being bound before loadData runs. Subclasses override loadData to fill
 * mOriginalValues and onClick to handle the clear button.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.widget.MeasuredListView;

import java.util.List;

public class BaseSearchFragment extends BasicFragment implements View.OnClickListener{
	public MeasuredListView listView;
	public Button cleanButton;
	public List<Object> mOriginalValues;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.historyrestaurantfragment, null);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}
	
	protected void initView(View view) {
		listView = (MeasuredListView)view.findViewById(R.id.list_search_search_jilu);
		cleanButton = (Button)view.findViewById(R.id.btn_search_qinchu);
		// The fragment itself receives clear-button clicks, and the default onClick here does
		// nothing.
		cleanButton.setOnClickListener(this);
	}
	public void loadData() {
	};
	@Override
	public void onClick(View v) {
		
	}
}
