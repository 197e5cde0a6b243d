/*
 * Shows hotel name suggestions for a keyword pushed in through getKeywords. Each keyword starts a
 * POST to /hotel/searchName in loadData, and the response callbacks refill the shared lists field.
 * SearchAdapter renders that list with the typed keyword as row 0 and the returned names after it.
 * Only the request held in searchHotelRequest is handled, so a response to an older keyword is
 * ignored once a newer search has been sent. Tapping a row records the name in local hotel history
 * and opens HotelFilterListActivity with it.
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
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelListModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelSuggestModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.search.interfac.RestaurantOrHotelKeywordsInterface;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHotelFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse>, RestaurantOrHotelKeywordsInterface {

    private SearchAdapter adapter;
    private String keyword;
    /**
     * Shared with SearchAdapter, which creates and refills it. Whenever a keyword is set, index 0
     * is the keyword row and server suggestions follow it.
     */
    List<SearchHotelSuggestModel> lists;
    private String city = null;
    private QCLoadingView loadingView;
    private ListView listView;
    /**
     * Holds the in-flight search, or null. Callbacks compare against it by identity and clear it
     * once handled, and onDestroy aborts it if it is still set.
     */
    private BaseApiRequest searchHotelRequest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_restaurant_fragment, null);
        listView = (ListView) view.findViewById(R.id.list_searchrestaurantfragment);
        loadingView = (QCLoadingView) view.findViewById(R.id.search_landmark_loading_view);
        initLoadingView(loadingView);
        // Starts hidden and is shown again only through showLoadingEmpty or showLoadingFailure
        // after a response.
        loadingView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because onCreateView has already found listView. Its constructor seeds
        // lists, adding the keyword row if a keyword arrived earlier.
        adapter = new SearchAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Sends a search for the current keyword and replaces searchHotelRequest with a new request
     * object. With an empty keyword it clears the list instead, or does nothing if the adapter
     * does not exist yet.
     */
    private void loadData(){
        if(!TextUtils.isEmpty(keyword)) {
            HashMap<String, String> map = new HashMap<>();
            if(TextUtils.isEmpty(city)) {
                city = QCCityHelper.getInstance().getCity();
            }
            map.put("keywords", keyword);
            // The request is scoped by the city id from QCCityHelper, not by the city name kept in
            // the city field.
            map.put("city", QCCityHelper.getInstance().getCityId());
            searchHotelRequest = new BaseApiRequest("/hotel/searchName", "POST");
            searchHotelRequest.setParams(map);
            HttpServiceUtil.Companion.postApiByOld(searchHotelRequest,this);
        }else{
            if(adapter != null) {
                adapter.cleanAllData();
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void getKeywords(String keywords, int type) {
        // Clearing requestFailed first lets getCount show the trailing row again while the new
        // search runs: a list of size 1 then counts 2 rows.
        keyword = keywords;
        if(adapter != null) {
            adapter.setRequestFailed(false);
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    public void setLillyFacepay(boolean isHas) {

    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // Hides the loading view on any request start while a search is pending, whichever request
        // it is.
        if (searchHotelRequest != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        if (req == searchHotelRequest) {
            ResultModel baseModel = resp.getResultModel();
            // 成功回调
            if (baseModel.status == 0 && !TextUtils.isEmpty(keyword)) {
                // resetDataSource rebuilds lists as just the keyword row, and results are appended
                // after it. An empty result leaves lists at size 1 with requestFailed set, so
                // getCount returns 1 and only the keyword row shows above the empty notice.
                SearchHotelListModel listModel = GsonConverter.decode(baseModel.data, SearchHotelListModel.class);
                adapter.resetDataSource();
                if (listModel != null && listModel.list != null && listModel.list.size() > 0) {
                    lists.addAll(listModel.list);
                } else {
                    adapter.setRequestFailed(true);
                    loadingView.showLoadingEmpty(R.drawable.search_restaurant, "未搜索到酒店", "请确认搜索内容是否正确");
                }
                adapter.notifyDataSetChanged();
            } else if (TextUtils.isEmpty(keyword)) {
                adapter.cleanAllData();
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showLoadingFailure();
                adapter.setRequestFailed(true);
                adapter.notifyDataSetChanged();
            }
        // Cleared so that onDestroy has nothing to abort and later callbacks for this object are
        // ignored.
        searchHotelRequest = null;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // On a transport failure for the current search, shows the failure state and sets
        // requestFailed, which drops the trailing row.
        if (req == searchHotelRequest) {
            loadingView.showLoadingFailure();
            adapter.setRequestFailed(true);
            adapter.notifyDataSetChanged();
            searchHotelRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchHotelRequest != null) {
            // Aborts a search that is still pending when the fragment is destroyed.
            getApiService().abort(searchHotelRequest, this, true);
        }
    }

    /**
     * Renders lists as name rows. While only the keyword row exists and no failure is flagged, it
     * adds one extra trailing row, typed TYPE_LOADING and drawn by BasicAdapter.getListView.
     */
    public class SearchAdapter extends BasicAdapter {
        private static final int TYPE_LOADING = 0;
        private static final int TYPE_ITEM = 1;
        private boolean requestFailed = false;
        public SearchAdapter() {
            resetDataSource();
        }

        /**
         * Must run before results are appended, because it clears or creates lists and reinserts
         * the keyword row at index 0.
         */
        public void resetDataSource() {
            if(lists!=null)
                lists.clear();
            else
                lists = new ArrayList<>();
            // A null or empty keyword skips the keyword row.
            if(!TextUtils.isEmpty(keyword))
                lists.add(0, new SearchHotelSuggestModel(null,keyword));
        }

        /**
         * Unlike resetDataSource, this leaves lists fully empty, so getCount returns 0.
         */
        public void cleanAllData(){
            if(lists!=null)
                lists.clear();
            else
                lists = new ArrayList<>();
        }

        public void setRequestFailed(boolean flag) {
            this.requestFailed = flag;
        }
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public int getItemViewType(int position) {
            if (position == lists.size()) {
                return TYPE_LOADING;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getCount() {
            // With only the keyword row and no failure, lists.size() is 1 and the count is 2; the
            // second position equals lists.size(). With 4 results the size is 5 and the count is
            // 5, with no extra row.
            if (lists.size() == 1 && !requestFailed) {
                return 2;
            }
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == lists.size()) {
                return getListView(parent, convertView, null);
            } else {
                ViewHolder holder;
                // Only views tagged with this ViewHolder are reused; any other view is replaced by
                // a fresh inflation.
                if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
                    holder.name = (TextView) convertView.findViewById(R.id.hospit_item_name);
                    holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(holder);
                }
                // Row 0 is always the keyword row, shown wrapped in a search prompt.
                if (position == 0) {
                    holder.name.setText("搜索“" + lists.get(position).storeName + "”");
                } else {
                    holder.name.setText(lists.get(position).storeName);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
                // Both branches set the margin because recycled views keep the previous row's
                // value. The last counted row gets a full-width divider, and the others are inset
                // by 15.
                if (position == getCount() - 1) {
                    params.leftMargin = ((int) ScreenUtils.dip2px(getActivity(), 0));
                    holder.bottomLine.setLayoutParams(params);
                } else {
                    params.leftMargin = ((int) ScreenUtils.dip2px(getActivity(), 15));
                    holder.bottomLine.setLayoutParams(params);
                }
                // A new listener on every bind captures the model of the row currently shown, so a
                // recycled view never acts for its old row.
                convertView.setOnClickListener(new OnMyClickListener(lists.get(position)));
                return convertView;
            }
        }

        class ViewHolder {
            TextView name;
            View bottomLine;
        }
        class OnMyClickListener implements View.OnClickListener {
            SearchHotelSuggestModel sModel = null;
            LocalStoreManage localStoreManage = new LocalStoreManage(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
            public OnMyClickListener(SearchHotelSuggestModel model) {
                sModel = model;
            }

            @Override
            public void onClick(View v) {
                // When getAll already returns ten or more entries, the first returned entry is
                // deleted before the tapped name is stored under itself as the key.
                List<SearchAutoModel> list = localStoreManage.getAll(SearchAutoModel.class);
                SearchAutoModel model = new SearchAutoModel();
                if (list != null && list.size() >= 10) {
                    localStoreManage.delete(list.get(0).getContent());
                }
                model.setContent(sModel.storeName);
                localStoreManage.put(sModel.storeName, model);
                Intent intentHotel = new Intent(getActivity(), HotelFilterListActivity.class);
                // The keyword row also lands here, so tapping it opens the filter list with the
                // typed keyword.
                intentHotel.putExtra("hotel_name", model.getContent());
                getActivity().startActivity(intentHotel);
            }
        }
    }
}
