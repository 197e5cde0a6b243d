/*
 * Shows hospital search results for keywords that the host pushes in through getKeywords, paging
 * as the user scrolls. loadData posts "/hospital/search" with the city, the keywords and a page
 * number. The inner SearchHospitalAdapter keeps the rows: a hint at index 0, then hospitals, plus
 * a trailing loading row while more remain. Paging is driven by rendering: when the loading row is
 * drawn, getView calls loadData for the adapter's nextPage, or for page 0 after a keyword change.
 * A keyword change sets isChangeKeywords, so the next successful response swaps in a fresh
 * adapter. Tapping a hospital stores it in local history and opens a hotel, takeaway or store
 * list, depending on `type`.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.interfac.HospitalKeywordsInterface;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHospitalFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse>,HospitalKeywordsInterface{
	private String keyword;
	/**
	 * Set by getKeywords. Value 1 or 2 picks the hint text and the screen opened on click; other
	 * values get neither.
	 */
	private int type;
	/**
	 * Current request. Callbacks are matched against it by identity, and onDestroy aborts it if it
	 * is still set.
	 */
	private BaseApiRequest searchHospitalRequest;
	private ListView listView;//搜索结果展示列表
	private SearchHospitalAdapter searchHospitaladapter;
    private QCLoadingView loading;
    /**
     * Null until the first load; after that the city is looked up once and reused.
     */
    private String city = null;
    /**
     * Set when getKeywords brings a new string. While set, retries and the loading row ask for
     * page 0. It is cleared when the next successful response replaces the adapter.
     */
    private boolean isChangeKeywords = false;
    /**
     * Built in onCreateView with the hospital-history title; the row click handler puts hospitals
     * into it.
     */
    LocalStoreManage localStoreManage;
	public SearchHospitalFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.search_hospital_fragment, null);
		localStoreManage = new LocalStoreManage(LocalStoreManage.Title.HOSPITAL_HISTORY);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        initView(getView());        
        // Keywords given before the view existed were not loaded by getKeywords, so they load
        // here.
        if(!TextUtils.isEmpty(keyword)){
            loadData(0,keyword);
        }
	}
	
	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.list_searchhospitalfragment);
		searchHospitaladapter = new SearchHospitalAdapter();
		listView.setAdapter(searchHospitaladapter);
        loading = (QCLoadingView) view.findViewById(R.id.search_landmark_loading_view);
        initLoadingView(loading);
        // Hidden until a request fails or returns no hospitals.
        loading.setVisibility(View.GONE);
        loading.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            
            @Override
            public void OnLoadingFailedClick() {

                // Retries page 0 after a keyword change; otherwise it retries the adapter's next
                // page.
                loadData(isChangeKeywords ? 0 : searchHospitaladapter.nextPage, keyword);

            }
        });
		
	}

	/**
	 * Checks the `keyword` field, not the parameter. Every caller passes that field, so both hold
	 * the same value.
	 */
	private void loadData(int index,String keywords) {
        //没有关键词时不加载数据
        if(!TextUtils.isEmpty(keyword)){
            if (city == null) {
                city = QCCityHelper.getInstance().getCity();
            }
            searchHospitalRequest = new BaseApiRequest("/hospital/search", "POST");
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("city",city);
            map.put("keywords",keywords);
            map.put("p",String.valueOf(index));
            searchHospitalRequest.setParams(map);

            HttpServiceUtil.Companion.postApiByOld(searchHospitalRequest,this);
        }else {
            // With no keyword, the adapter is emptied and turns off its first-load row, so nothing
            // triggers a request.
            if(searchHospitaladapter != null){
                // 将数据清空
                searchHospitaladapter.setSearchKeywordsNull();
            }
        }

    }
	
	@Override
	public void getKeywords(String s,int type) {
		// s must be non-null. Because `keyword` starts as null, the first call always counts as a
		// change.
		if(!s.equals(keyword)){
			isChangeKeywords = true;
		}
        keyword = s;
		this.type = type;
        // getView() is null before onCreateView returns; in that case onActivityCreated does the
        // load.
        if(getView()!=null){
        	loadData(0,keyword);
        }

	}

	@Override
	public void onRequestStart(ApiRequest req) {
        // Hides the loading view whenever a request is pending.
        if(searchHospitalRequest != null)
            loading.dismiss();
	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        if(req == searchHospitalRequest){
            ResultModel resultModel = resp.getResultModel();
            if (resultModel.status == 0) {
                HospitalListModel mHospitalListModel = GsonConverter.decode(resultModel.data, HospitalListModel.class);
                // The new adapter starts empty, so the hint row and totals are rebuilt from this
                // response.
                if(isChangeKeywords){
                    searchHospitaladapter = new SearchHospitalAdapter();
                    listView.setAdapter(searchHospitaladapter);
                    isChangeKeywords = false;
                }
                searchHospitaladapter.appendResult(mHospitalListModel);
                searchHospitaladapter.notifyDataSetChanged();
				// After the first response, getCount adds the loading row only while hospitals
				// remain to fetch.
				if(searchHospitaladapter.isFristLoading){
					searchHospitaladapter.isFristLoading = false;
				}
                // A page with no hospitals shows the empty-result view.
                if(mHospitalListModel.list == null || mHospitalListModel.list.size()==0){
                    loading.showLoadingEmpty(R.drawable.search_hospital,getActivity().getString(R.string.search_hospital_name),"请确认搜索内容是否正确");
                }
            }else{
                loading.showLoadingFailure();
            }
            searchHospitalRequest = null;
        }

	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Shows the retry view; the request field is left as it is.
        if(req == searchHospitalRequest){
            loading.showLoadingFailure();
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(searchHospitalRequest!= null){
            getApiService().abort(searchHospitalRequest, this, true);
        }
    }

    /**
     * Rows are the hint at position 0, hospitals from 1 onward, and possibly a loading row at
     * position size().
     */
    public class SearchHospitalAdapter extends BasicAdapter{

        private static final int TYPE_LOADING = 0;
        private static final int TYPE_ITEM = 1;
        private int totalCount;
        private int nextPage = 0;
        /**
         * True from construction, so an empty adapter still reports one loading row; drawing that
         * row starts the first load.
         */
        public boolean isFristLoading = false;
        private List<Object> searchHistory;

        public SearchHospitalAdapter(){
			isFristLoading = true;
            searchHistory = new ArrayList<Object>();
        }

        /**
         * Clears the rows and the first-load flag, so getCount returns 0 and no loading row asks
         * for more.
         */
        public  void setSearchKeywordsNull(){
            totalCount = 0;
			isFristLoading = false;
            resetDataSource();
            notifyDataSetChanged();

        }
        
        public void setNextPage(){
            nextPage = 0;
        }

        /**
         * Clears the rows and sets the total and next page back to 0.
         */
        public void resetDataSource() {
            if (searchHistory != null) {
                searchHistory.clear();
            }else{
                searchHistory = new ArrayList<Object>();
            }
            totalCount = 0;
            nextPage = 0;
            notifyDataSetChanged();
        }

        public void appendResult(HospitalListModel mHospitalListModel) {
            // A missing list returns early, leaving the total, rows and nextPage unchanged.
            if(mHospitalListModel == null || mHospitalListModel.list == null){
                return;
            }
            totalCount = Integer.valueOf(mHospitalListModel.total);
            String hintStr = null ;
            // Types 1 and 2 get a hint. For other types, hintStr stays null and that null still
            // becomes row 0.
            switch(type){
                case 1:
                    hintStr = "选择以下医院，搜索医院附近的酒店";
                    break;
                case 2:
                    hintStr = getString(R.string.search_hospital_hint);
            }
            // The hint goes in only on the first page, when the list is empty.
            if(searchHistory.size() == 0){
                searchHistory.add(hintStr);
            }
            searchHistory.addAll((mHospitalListModel.list));
            // The hint row is not counted. With total 45 and a first page of 20 hospitals, the
            // count is 20 < 45, so nextPage becomes 1.
            if(searchHistory.size() - 1 < totalCount){
                nextPage += 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * The position just past the last stored row is the loading row.
         */
        @Override
        public int getItemViewType(int position) {
            //第一页请求未到来之前只显示底部加载框
            if(position == searchHistory.size()){
                return TYPE_LOADING;
            }else {
                return TYPE_ITEM;
            }
        }

        /**
         * With total 45 and 21 stored rows (hint plus 20), 20 < 45 gives 22 rows. With 46 stored
         * rows, 45 < 45 is false, so there are 46 rows and no loading row.
         */
        @Override
        public int getCount() {
			if((!searchHistory.isEmpty() && searchHistory.size() - 1 < totalCount) || isFristLoading){
				return searchHistory.size() + 1;
			}
            return searchHistory.size();
        }

        @Override
        public Object getItem(int position) {
            if (getItemViewType(position) == TYPE_LOADING) {
                return LOADING;
            } else if (getItemViewType(position) == TYPE_ITEM) {
                return searchHistory.get(position);
            }
            return searchHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Drawing the loading row is what requests the next page. Its view comes from the base
            // adapter's loading layout.
            if (getItem(position) == LOADING) {
                loadData(isChangeKeywords ? 0 : nextPage, keyword);
                return getGridViewLoadingView(parent,convertView, 2);
            }else{
                // Row 0 is the hint and is inflated fresh without a tag, so the tag check below
                // never reuses it as a hospital row.
                if(position == 0){
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item_header,null);
                    TextView name = (TextView) convertView.findViewById(R.id.hospit_item_name);
                    name.setText(searchHistory.get(position).toString());
                    return convertView;
                }
                ViewHolder holderItem;
                // A recycled view with no tag, such as a header or loading view, is inflated again
                // as a hospital row.
                if(convertView == null || convertView.getTag() == null){
                    holderItem = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item,null);
                    holderItem.name = (TextView) convertView.findViewById(R.id.hospit_item_name);
                    holderItem.bottomLine = (View)convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(holderItem);
                }else{
                    holderItem = (ViewHolder) convertView.getTag();
                }
                final HospitalModel hospitalBean = (HospitalModel) searchHistory.get(position);

                holderItem.name.setText(hospitalBean.name);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History is keyed by hospitalId, so picking the same hospital again
                        // overwrites its entry.
                        localStoreManage.put(hospitalBean.hospitalId, hospitalBean);
						Intent intent;
                        // Type 1 opens the hotel list. Type 2 logs an analytics point, then opens
                        // the takeaway list when the version manager allows only takeaway, and the
                        // store list otherwise. lat and lng are sent only when a location exists.
                        switch(type){
                            case 1 :
                                intent = new Intent(getActivity(),HotelFilterListActivity.class);
                                if (hospitalBean.location != null) {
                                    intent.putExtra("lat", hospitalBean.location.lat);
                                    intent.putExtra("lng", hospitalBean.location.lng);
                                }
								intent.putExtra("hospitalName", hospitalBean.name);
                                intent.putExtra("hospitalId", hospitalBean.hospitalId);
                                getActivity().startActivity(intent);
                                break;
                            case 2 :
                            	AnalysisService.addNewMarkPoint("搜索", "点击事件", "搜索医院", "搜索医院", null);
								if (QCVersionManager.getInstance().enableOnlyOpenTakeaway()) {
									intent = new Intent(getActivity(), TakeawayListActivity.class);
									intent.putExtra("type", 0);
									if (hospitalBean.location != null) {
										intent.putExtra("lat", hospitalBean.location.lat);
										intent.putExtra("lng", hospitalBean.location.lng);
									}
									intent.putExtra("hospitalName", hospitalBean.name);
									intent.putExtra("hospitalId", hospitalBean.hospitalId);
								}else {
									intent = new Intent(getActivity(), StoreListActivity.class);
									intent.putExtra("Temp", true);
									if (hospitalBean.location != null) {
										intent.putExtra("lat", hospitalBean.location.lat);
										intent.putExtra("lng", hospitalBean.location.lng);
									}
									intent.putExtra("address", hospitalBean.address);
									intent.putExtra("hospitalName", hospitalBean.name);
								}
                                getActivity().startActivity(intent);
                                break;
                        }
                    }
                });
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) holderItem.bottomLine.getLayoutParams();
                // Only the final row gets a full-width divider (0dp); others are indented 15dp.
                // getCount includes the loading row, so the last hospital stays indented while
                // more pages remain.
                if(position == getCount() - 1){
                    layoutparams.leftMargin = ScreenUtils.dip2px(getActivity(),0);
                    holderItem.bottomLine.setLayoutParams(layoutparams);
                }else{
                    layoutparams.leftMargin = ScreenUtils.dip2px(getActivity(),15);
                    holderItem.bottomLine.setLayoutParams(layoutparams);
                }
                return convertView;
            }
        }


        class ViewHolder{
            TextView name;
            View bottomLine;
        }
    }

}
