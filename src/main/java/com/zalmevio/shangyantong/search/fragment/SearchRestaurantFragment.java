/*
 * Runs a suggestion search for a keyword pushed in through getKeywords and lists the results. The
 * type passed with the keyword chooses the endpoint and parameters: 1 uses the hotel name search,
 * 2 the restaurant suggestion search. Requests go out in loadData, only the one held in
 * searchRestaurantRequest is handled, and each response or failure is also logged as an analytics
 * event. SearchAdapter renders the shared lists field with the keyword as row 0. Tapping a row
 * saves it to local history and, for type 2, opens SearchRestaurantActivity for a result.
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
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.SearchSuggestListModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.search.interfac.RestaurantOrHotelKeywordsInterface;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.utils.DeviceUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRestaurantFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse>, RestaurantOrHotelKeywordsInterface {

    private SearchAdapter adapter;
    private String keyword;
    /**
     * Shared with SearchAdapter, which clears and seeds it, while the response handler appends
     * results to it.
     */
    List<SearchSuggestModel> lists;
    private String city = null;
    private ListView listView;
    private BaseApiRequest searchRestaurantRequest;
    /**
     * Set by getKeywords. It selects both the request built in loadData and what a row tap does.
     */
    private int type;
    /**
     * Rebuilt for each logged event as uuid plus the current milliseconds: uuid u1 at 1000 ms
     * gives u1-1000.
     */
    private String eventId;
    private String uuid;
    // 为true且支持非签约餐厅时，只搜索非签约餐厅
    private boolean lillyFacepay = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_restaurant_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView(), so this must run after onCreateView has returned
        // the layout.
        listView = (ListView) getView().findViewById(R.id.list_searchrestaurantfragment);
        initLoadingView((QCLoadingView) getView().findViewById(R.id.search_landmark_loading_view));
        showLoadingView();
        adapter = new SearchAdapter();
        listView.setAdapter(adapter);
        uuid = DeviceUtils.getUUID(getContext());
        // getKeywords does not search a keyword that arrives before the view exists, so that
        // search starts here instead.
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    /**
     * Builds a new request object on every call and assigns it to searchRestaurantRequest.
     * Responses to any earlier keyword then fail the identity check in the callbacks.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(keyword)) {
            // Values are typed Object so that a String array can be sent as restaurantTypes.
            HashMap<String, Object> map = new HashMap<>();
            if (TextUtils.isEmpty(city)) {
                city = QCCityHelper.getInstance().getCity();
            }
            map.put("keywords", keyword);
            switch (type) {
                case 1: {
                    // Type 1 scopes the search by city id; type 2 below uses the city name.
                    map.put("city", QCCityHelper.getInstance().getCityId());
                    searchRestaurantRequest = new BaseApiRequest("/hotel/searchName", "POST");
                }
                break;
                case 2: {
                    // With unsigned restaurants enabled, needUnsigned is sent and the europe
                    // endpoint is used; lillyFacepay further limits results to the unsigned type.
                    if (QCVersionManager.getInstance().enableUnsigned()) {
                        map.put("needUnsigned", "true");
                    }

                    map.put("city", QCCityHelper.getInstance().getCity());
                    if (QCVersionManager.getInstance().enableUnsigned()) {
                        if (lillyFacepay) {
                            String[] restaurantType = {"unsigned"};
                            map.put("restaurantTypes", restaurantType);
                        }
                        searchRestaurantRequest = new BaseApiRequest("/europe/search/suggestList", "POST");
                    } else {
                        searchRestaurantRequest = new BaseApiRequest("/search/suggestList", "POST");
                    }
                }
                break;
            }
            searchRestaurantRequest.setParams(map);
            HttpServiceUtil.Companion.postApiByOld(searchRestaurantRequest, this);
        } else {
            if (adapter != null) {
                adapter.cleanAllData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getKeywords(String keywords, int type) {
        // Resetting requestFailed restores the trailing row for the new search. Without a view,
        // the search is deferred to onActivityCreated.
        keyword = keywords;
        this.type = type;
        if (adapter != null) {
            adapter.setRequestFailed(false);
            adapter.notifyDataSetChanged();
        }
        if (getView() != null)
            loadData();
    }

    @Override
    public void setLillyFacepay(boolean isHas) {
        // Read by the next loadData and passed on to SearchRestaurantActivity; setting it does not
        // rerun a search.
        this.lillyFacepay = isHas;
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // Hides the loading view whenever a search is pending, whichever request just started.
        if (searchRestaurantRequest != null) {
            dismissLoading();
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        if (req == searchRestaurantRequest) {
            // Logged before the status is checked, with the sent params and the raw result map, so
            // non-zero statuses are recorded too.
            Map<String, Object> map = new HashMap<>();
            eventId = uuid + "-" + System.currentTimeMillis();
            map.put("id", eventId);
            map.put("params", ((BaseApiRequest) req).getParams());
            map.put("data", resp.getResultMap());
            MobclickManager.onEvent(getContext(), "app_home_search_restaurant_api", map);
            ResultModel baseModel = resp.getResultModel();

            if (baseModel.status == 0) {
                SearchSuggestListModel listModel = GsonConverter.decode(baseModel.data, SearchSuggestListModel.class);
                // resetDataSource must come before addAll because it clears lists and reinserts
                // the keyword row. A present but empty list is not treated as empty: lists stays
                // at size 1 with requestFailed false, so getCount still returns 2.
                adapter.resetDataSource();
                if (listModel != null && listModel.list != null) {
                    lists.addAll(listModel.list);
                } else {
                    // Only a missing list shows the empty state; setting requestFailed drops the
                    // trailing row.
                    adapter.setRequestFailed(true);
                    showLoadingEmpty(R.drawable.search_restaurant, "未搜索到餐厅", "请确认搜索内容是否正确");
                }
                adapter.notifyDataSetChanged();
            } else if (TextUtils.isEmpty(keyword)) {
                adapter.cleanAllData();
                adapter.notifyDataSetChanged();
            } else {
                showLoadingFailure();
                adapter.setRequestFailed(true);
                adapter.notifyDataSetChanged();
            }
            searchRestaurantRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == searchRestaurantRequest) {
            Map<String, Object> map = new HashMap<>();
            eventId = uuid + "-" + System.currentTimeMillis();
            map.put("id", eventId);
            map.put("params", ((BaseApiRequest) req).getParams());
            map.put("data", resp.getResultMap());
            MobclickManager.onEvent(getContext(), "app_home_search_restaurant_api", map);
            // Transport failures show the network error state, while non-zero statuses show the
            // generic failure state.
            showLoadingNetError();
            adapter.setRequestFailed(true);
            adapter.notifyDataSetChanged();
            searchRestaurantRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Aborts a search that is still pending when the fragment is destroyed.
        if (searchRestaurantRequest != null) {
            getApiService().abort(searchRestaurantRequest, this, true);
        }
    }

    /**
     * Row 0 is the keyword and results follow it. One extra trailing row from getListView appears
     * only while lists holds just the keyword row and no failure is flagged.
     */
    public class SearchAdapter extends BasicAdapter {
        private static final int TYPE_LOADING = 0;
        private static final int TYPE_ITEM = 1;
        private boolean requestFailed = false;

        public SearchAdapter() {
            resetDataSource();
        }

        public void resetDataSource() {
            if (lists != null)
                lists.clear();
            else
                lists = new ArrayList<>();
            // Only the empty string skips the keyword row; a null keyword still adds a row whose
            // name is null.
            if (!"".equals(keyword))
                lists.add(0, new SearchSuggestModel(null, keyword));

        }

        public void cleanAllData() {
            if (lists != null)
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
            // Before results arrive, lists holds only the keyword row (size 1) and the count is 2.
            // After a failure the count is 1; with 3 results it is 4.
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
                if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
                    holder.name = (TextView) convertView.findViewById(R.id.hospit_item_name);
                    holder.special = (TextView) convertView.findViewById(R.id.hospit_item_special);
                    holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(holder);
                }
                // Row 0 is the keyword row and never shows the special label.
                if (position == 0) {
                    holder.name.setText("搜索“" + lists.get(position).storeName + "”");
                    holder.special.setVisibility(View.GONE);
                } else {
                    holder.name.setText(lists.get(position).storeName);
                    // The label is set or hidden on every bind because recycled views keep their
                    // old state. isAglaia 1 always shows it, with text chosen by isJNJ; 2 shows it
                    // only under isSytLilly; any other value hides it.
                    if (lists.get(position).isAglaia == 1) {
                        holder.special.setVisibility(View.VISIBLE);
                        holder.special.setText(QCVersionManager.getInstance().isJNJ() ? "编外" : "特许");
                    } else if (lists.get(position).isAglaia == 2 && QCVersionManager.getInstance().isSytLilly()) {
                        holder.special.setVisibility(View.VISIBLE);
                        holder.special.setText("验证");
                    } else {
                        holder.special.setVisibility(View.GONE);
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
                // Recomputed on each bind: the last counted row gets a full-width divider and the
                // rest are inset by 15.
                if (position == getCount() - 1) {
                    params.leftMargin = ((int) ScreenUtils.dip2px(getActivity(), 0));
                    holder.bottomLine.setLayoutParams(params);
                } else {
                    params.leftMargin = ((int) ScreenUtils.dip2px(getActivity(), 15));
                    holder.bottomLine.setLayoutParams(params);
                }
                convertView.setOnClickListener(new OnMyClickListener(lists.get(position)));
                return convertView;
            }
        }

        class ViewHolder {
            TextView name;
            TextView special;
            View bottomLine;
        }

        class OnMyClickListener implements View.OnClickListener {
            SearchSuggestModel sModel = null;
            /**
             * Type 1 taps go to the hotel history store and type 2 taps to the restaurant history
             * store.
             */
            LocalStoreManage localStoreManage = new LocalStoreManage(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
            LocalStoreManage restaurantStoreManage = new LocalStoreManage(LocalStoreManage.Title.RESTAURANT_CATCH_RECORD);

            public OnMyClickListener(SearchSuggestModel model) {
                sModel = model;
            }

            @Override
            public void onClick(View v) {
                // Type 1 only records history, deleting the first stored entry when three or more
                // already exist, and does not navigate.
                switch (type) {
                    case 1: {
                        List<SearchSuggestModel> list = localStoreManage.getAll(SearchSuggestModel.class);
                        if (list != null && list.size() >= 3) {
                            localStoreManage.delete(list.get(0).storeName);
                        }
                        localStoreManage.put(sModel.storeName, sModel);
                    }
                    break;
                    case 2: {
                        // Type 2 logs the tapped model and stores it before reading the list back.
                        // The first stored entry is therefore deleted only when more than ten are
                        // held: 11 after the put comes back down to 10.
                        Map<String, Object> map = new HashMap<>();
                        eventId = uuid + "-" + System.currentTimeMillis();
                        map.put("id", eventId);
                        map.put("data", sModel);
                        MobclickManager.onEvent(getContext(), "app_home_search_restaurant_list_click", map);
                        restaurantStoreManage.put(sModel.storeName, sModel);
                        List<SearchSuggestModel> storeList = restaurantStoreManage.getAll(SearchSuggestModel.class);
                        if (storeList.size() > 10) {
                            restaurantStoreManage.delete(storeList.get(0).storeName);
                        }
                        Intent intent = new Intent(getActivity(), SearchRestaurantActivity.class);
                        intent.putExtra("key", sModel.storeName);
                        intent.putExtra("lillyFacepay", lillyFacepay);
                        // Started through the activity, so the result for request code 10001 goes
                        // to the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(intent, 10001);
                    }
                    break;
                }
            }
        }
    }
}
