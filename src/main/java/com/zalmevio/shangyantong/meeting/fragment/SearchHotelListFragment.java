/*
 * Turns keywords passed in through getKeywords into a POST to /hotel/searchName and lists the
 * returned hotel names under a first row that repeats the keyword. The fragment and its
 * SearchAdapter share the lists field and the keyword: the adapter rebuilds lists, the request
 * callbacks fill it, and searchHotelRequest marks the one response that is still accepted. Tapping
 * any row records its name in the hotel history store that HistoryHotelFragment reads and returns
 * it to the calling activity as the "hotel_name" extra.
 */
package com.zalmevio.shangyantong.meeting.fragment;

import android.app.Activity;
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

import com.zalmevio.app.QCActivity;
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
import com.zalmevio.shangyantong.meeting.interfac.HotelKeywordsInterface;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHotelListFragment extends BasicFragment
        implements RequestHandler<ApiRequest, ApiResponse>, HotelKeywordsInterface {
    private ListView listView;
    /**
     * Rows shown by SearchAdapter. After resetDataSource with a keyword that is not the empty
     * string, index 0 holds the keyword row and search results follow it.
     */
    List<SearchHotelSuggestModel> lists;
    private String keyword;
    /**
     * The search in flight. The callbacks compare against it by identity, so replacing it in
     * loadData makes any earlier response be ignored. It is set to null once a response is
     * handled.
     */
    private BaseApiRequest searchHotelRequest;
    private SearchAdapter adapter;
    private String city = null;
    private QCLoadingView loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_restaurant_fragment, null);
        listView = (ListView) view.findViewById(R.id.list_searchrestaurantfragment);
        loadingView = (QCLoadingView) view.findViewById(R.id.search_landmark_loading_view);
        loadingView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only here, so getKeywords skips its adapter updates when it is
        // called before this point.
        adapter = new SearchAdapter();
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // An empty or null keyword sends no request and clears every row, including the keyword
        // row.
        if (!TextUtils.isEmpty(keyword)) {
            HashMap<String, String> map = new HashMap<String, String>();
            if (TextUtils.isEmpty(city)) {
                city = QCCityHelper.getInstance().getCity();
            }
            map.put("keywords", keyword);
            // The request body carries the keyword and the city id taken from QCCityHelper.
            map.put("city", QCCityHelper.getInstance().getCityId());
            searchHotelRequest = new BaseApiRequest("/hotel/searchName", "POST");
            searchHotelRequest.setParams(map);
            HttpServiceUtil.Companion.postApiByOld(searchHotelRequest, this);
        } else if (adapter != null) {
            adapter.cleanAllData();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRequestStart(ApiRequest req) {
        if (searchHotelRequest != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        if (req == searchHotelRequest) {
            ResultModel baseModel = resp.getResultModel();
            // There are three outcomes: success with a keyword still set rebuilds the rows, a
            // keyword cleared in the meantime empties them, and anything else shows the failure
            // state.
            if (baseModel.status == 0 && !TextUtils.isEmpty(keyword)) {
                SearchHotelListModel listModel = GsonConverter.decode(baseModel.data, SearchHotelListModel.class);
                // resetDataSource keeps only the keyword row before the results are appended. For
                // example, a keyword "hil" with 3 hits gives lists 4 rows, and getCount returns 4.
                adapter.resetDataSource();
                if (listModel != null && listModel.list != null && listModel.list.size() != 0) {
                    lists.addAll(listModel.list);
                } else {
                    // With no hits, lists holds just the keyword row. Marking the request as
                    // failed stops getCount from adding the loading row, so 1 row is shown instead
                    // of 2.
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
            searchHotelRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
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

    @Override
    public void getKeywords(String keywords) {
        keyword = keywords;
        if (adapter != null) {
            // Clearing requestFailed lets getCount add the loading row again for the new search.
            adapter.setRequestFailed(false);
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    public class SearchAdapter extends BasicAdapter {
        /**
         * These are the view types returned by getItemViewType. The loading row sits at index
         * lists.size(), one past the last data row.
         */
        private static final int TYPE_LOADING = 0;
        private static final int TYPE_ITEM = 1;
        private boolean requestFailed = false;

        public SearchAdapter() {
            resetDataSource();
        }

        /**
         * Empties lists in place, or creates it, and inserts the keyword row at index 0. Only the
         * exact empty string skips that row, so a null keyword, as at construction before any
         * getKeywords call, still adds a row with a null name.
         */
        public void resetDataSource() {
            if (lists != null) {
                lists.clear();
            } else {
                lists = new ArrayList<SearchHotelSuggestModel>();
            }
            if (!"".equals(keyword)) {
                lists.add(0, new SearchHotelSuggestModel(null, keyword));
            }
        }

        /**
         * Works like resetDataSource but leaves no keyword row, so getCount returns 0.
         */
        public void cleanAllData() {
            if (lists != null) {
                lists.clear();
            } else {
                lists = new ArrayList<SearchHotelSuggestModel>();
            }
        }

        public void setRequestFailed(boolean failed) {
            requestFailed = failed;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position lists.size() is the loading row. It exists only when getCount returns
            // 2 for a single keyword row.
            if (position == lists.size()) {
                return TYPE_LOADING;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getCount() {
            // Only the keyword row so far: append a loading row while the request is pending
            if (lists.size() == 1 && !requestFailed) {
                return 2;
            } else {
                return lists.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the inherited LOADING object for the extra row, which getView detects by
            // identity.
            if (position == lists.size()) {
                return LOADING;
            } else {
                return lists.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItem(position) == LOADING) {
                return getListView(parent, convertView, null);
            } else {
                ViewHolder viewHolder = null;
                // A recycled view is reused only when its tag is a ViewHolder; otherwise a new
                // item row is inflated.
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.hospit_item_name);
                    viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(viewHolder);
                }
                // Row 0 shows the keyword inside the search prompt text, while later rows show the
                // hotel name as returned.
                if (position == 0) {
                    viewHolder.name.setText("搜索“" + lists.get(position).storeName + "”");
                } else {
                    viewHolder.name.setText(lists.get(position).storeName);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.bottomLine.getLayoutParams();
                // The last row's bottom divider runs full width with a 0dp left margin; every
                // other row indents it by 15dp.
                if (position == getCount() - 1) {
                    layoutParams.leftMargin = ScreenUtils.dip2px(getActivity(), 0);
                    viewHolder.bottomLine.setLayoutParams(layoutParams);
                } else {
                    layoutParams.leftMargin = ScreenUtils.dip2px(getActivity(), 15);
                    viewHolder.bottomLine.setLayoutParams(layoutParams);
                }

                // A new listener is made on each bind and holds this row's model, so a recycled
                // view acts on the row it currently shows.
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
            LocalStoreManage localStoreManage = new LocalStoreManage<SearchAutoModel>(LocalStoreManage.Title.HOTEL_CATCH_RECORD);

            public OnMyClickListener(SearchHotelSuggestModel sModel) {
                this.sModel = sModel;
            }

            @Override
            public void onClick(View v) {
                List list = localStoreManage.getAll(SearchAutoModel.class);
                SearchAutoModel model = new SearchAutoModel();
                // This caps the history. With 10 or more stored records, the one at index 0 is
                // deleted by its content before the new record is put, so 10 stored records become
                // 9 and then 10 again.
                if (list != null && list.size() >= 10)
                    localStoreManage.delete(((SearchAutoModel) list.get(0)).getContent());
                model.setContent(sModel.storeName);
                // The record is keyed by the hotel name in the same HOTEL_CATCH_RECORD store that
                // HistoryHotelFragment lists.
                localStoreManage.put(sModel.storeName, model);
                Intent intentHotel = new Intent();
                intentHotel.putExtra("hotel_name", model.getContent());
                // Returns the name to the calling activity the same way a history tap does, then
                // closes that activity.
                getActivity().setResult(Activity.RESULT_OK, intentHotel);
                getActivity().finish();
                ((QCActivity) getActivity()).hideKeyboard(v);
            }
        }
    }
}
