/*
 * Asks the server for cities that match a keyword and lists them; tapping a real city returns it
 * to the host activity as a result and finishes it. updateSearchResult is the outside entry point,
 * and each call replaces the previous request, so only the latest response reaches the adapter. An
 * empty result becomes a single placeholder row with cityId -1, which the adapter centers and the
 * click listener ignores. The list view is found in onCreateView and given its adapter in
 * onActivityCreated, so results can only be shown after both have run.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.SearchCityListModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCityFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse> {
    /**
     * The latest search request; it is used to abort the one before it and to drop responses that
     * don't belong to it.
     */
    private BaseApiRequest searchCityRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.search_city_fragment, container, false);
        searchListView = (ListView) contentView.findViewById(R.id.search_city_list);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView has set searchListView.
        searchAdapter = new SearchCityListAdapter();
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter only ever holds SearchCityModel items.
                SearchCityModel selectCity = (SearchCityModel) parent.getAdapter().getItem(position);
                // The "no result" placeholder entry is not selectable
                if (selectCity.cityId == -1) {
                    return;
                }
                ((BasicActivity) getActivity()).hideKeyboard(view);
                // The result carries the whole selected model under the key "selected_city", with
                // RESULT_OK, for the calling activity to read.
                Intent intent = new Intent();
                intent.putExtra("selected_city", selectCity);
                getActivity().setResult(Activity.RESULT_OK, intent);
                ((BasicActivity) getActivity()).finish(4);
            }
        });
    }

    /**
     * Each call sends a new search, replacing any request still in flight.
     */
    public void updateSearchResult(String keyword) {
        requestSearchCity(keyword);
    }

    /**
     * Every keyword aborts the previous request before sending a new one, so onDestroy aborts only
     * the latest one.
     */
    private void requestSearchCity(String keyword) {
        if (searchCityRequest != null)
            getApiService().abort(searchCityRequest, this, true);
        searchCityRequest = new BaseApiRequest("/tool/searchCity", "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", keyword);
        searchCityRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(searchCityRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Responses to aborted or superseded requests are dropped here.
        if (req != searchCityRequest)
            return;
        // A null data field leaves the current list unchanged; a failed request also leaves it,
        // since onRequestFailed does nothing.
        if (resp.getResultModel().data != null) {
            initDismissLoadingTime();
            SearchCityListModel cityListModel = GsonConverter.decode(resp.getResultModel().data,
                    SearchCityListModel.class);
            if (cityListModel != null) {
                // A missing list is turned into an empty one, so the placeholder step below covers
                // both cases.
                if (cityListModel.cityList == null) {
                    cityListModel.cityList = new ArrayList<>();
                }
                if (cityListModel.cityList.size() == 0) {
                    // For a keyword that matches no city, the list becomes this one row, centered
                    // by getView and ignored by the click listener.
                    cityListModel.cityList.add(new SearchCityModel(-1, "搜索不到该城市，请更换城市重新搜索", ""));
                }
                // The adapter keeps the decoded list itself as its data.
                searchAdapter.setCityModelList(cityListModel.cityList);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchCityRequest != null)
            getApiService().abort(searchCityRequest, this, true);
    }

    private class SearchCityListAdapter extends BaseAdapter {
        private List<SearchCityModel> cityModelList = new ArrayList<>();

        public void setCityModelList(List<SearchCityModel> cityModelList) {
            // A null list becomes an empty one, so getCount and getItem never see null.
            if (cityModelList == null)
                this.cityModelList = new ArrayList<>();
            else
                this.cityModelList = cityModelList;
        }

        @Override
        public int getCount() {
            return cityModelList.size();
        }

        @Override
        public SearchCityModel getItem(int position) {
            return cityModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
            // is inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof ViewHolder)
                viewHolder = (ViewHolder) convertView.getTag();
            else {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            viewHolder.cityName.setText(getItem(position).cityName);
            // The placeholder row is centered both ways, while real cities are only centered
            // vertically.
            if (getItem(position).cityId == -1) {
                viewHolder.cityName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                viewHolder.cityName.setGravity(Gravity.CENTER_VERTICAL);
            }
            // The divider is one pixel high and as wide as its parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // The last row's divider spans the full width, and every other divider is inset by
            // 15dp; with three rows, positions 0 and 1 get 15dp and position 2 gets 0.
            if (position == getCount() - 1) {
                params.leftMargin = ScreenUtils.dip2px(getActivity(), 0);
            } else {
                params.leftMargin = ScreenUtils.dip2px(getActivity(), 15);
            }

            viewHolder.dividerLine.setLayoutParams(params);
            return convertView;
        }
    }

    /**
     * Package-private and set in onCreateView; it stays null until then.
     */
    ListView searchListView;
    private SearchCityListAdapter searchAdapter;

    /**
     * Holds the two child views, found once per inflated row so getView doesn't search for them
     * again on reuse.
     */
    class ViewHolder {
        public TextView cityName;
        public View dividerLine;

        public ViewHolder(View view) {
            cityName = (TextView) view.findViewById(R.id.city_name);
            dividerLine = view.findViewById(R.id.divider_line);
        }
    }
}
