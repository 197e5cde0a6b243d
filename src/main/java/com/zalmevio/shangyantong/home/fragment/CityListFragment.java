/*
 * Fetches the city list from the server and shows it in a pinned-section list with a side index
 * bar, then returns the tapped city to the calling activity. onActivityCreated binds the views and
 * the click handling first and then posts the request. onRequestFinish decodes the response into
 * SearchCityListModel and only then builds the inner adapter, which is both the list's adapter and
 * the index bar's SectionIndexer. The adapter lists the open cities under one header, followed by
 * all cities grouped by initial. onDestroy aborts the outstanding request.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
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
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.SearchCityListModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;

public class CityListFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child views are looked up later, in onActivityCreated through getView.
        View contentView = inflater.inflate(R.layout.city_list_fragment, container, false);
        return contentView;
    }

    PinnedSectionListView cityListView;
    ListIndexBar indexBar;

    private CityListAdapter cityListAdapter;
    private OnCityItemClick onCityItemClick;

    /**
     * Must run before any adapter is created, because generateListData sets indexBar's visibility.
     */
    public void initView(View view){
        cityListView = (PinnedSectionListView) view.findViewById(R.id.city_list);
        indexBar = (ListIndexBar) view.findViewById(R.id.index_bar);
        cityListView.setShadowVisible(false);
        onCityItemClick = new OnCityItemClick();
        cityListView.setOnItemClickListener(onCityItemClick);
        // The bar drives this list; its section data arrives later through setSectionIndexer once
        // the response is decoded.
        indexBar.setListView(cityListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout that onCreateView inflated.
        initView(getView());
        requestCityList();
    }

    private BaseApiRequest cityRequest;
    private void requestCityList(){
        // Kept in a field so onDestroy can abort it.
        cityRequest = new BaseApiRequest("/tool/getCityList", "POST", 5);
        HttpServiceUtil.Companion.postApiByOld(cityRequest,this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // A response with null data is ignored: the list keeps its previous adapter and
        // initDismissLoadingTime is not called.
        if(resp.getResultModel().data != null){
            initDismissLoadingTime();
            // If decoding yields null, the list likewise stays unchanged.
            SearchCityListModel listModel = GsonConverter.decode(resp.getResultModel().data, SearchCityListModel.class);
            if(listModel != null){
                // A new adapter is built for each response, and the index bar gets the same
                // instance so its sections match the rows.
                cityListAdapter = new CityListAdapter(listModel);
                cityListView.setAdapter(cityListAdapter);
                indexBar.setSectionIndexer(cityListAdapter);
            }
        }
    }

    /**
     * Failures are not handled; the list stays as it was.
     */
    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cityRequest is null only if onActivityCreated never ran.
        if(cityRequest != null){
            getApiService().abort(cityRequest,this,true);
        }
    }

    private class CityListAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
        /**
         * Row type comes from the stored object: String rows are headers, and everything else is a
         * SearchCityModel.
         */
        private static final int TYPE_SECTION  = 0;
        private static final int TYPE_TABLE_ITEM = 1;

        private ArrayList<Object> formatedDataList = new ArrayList<>();
        /**
         * Entry 0 is "#", standing for the top of the list; the later entries are initials in the
         * order their headers appear.
         */
        private ArrayList<String> indexSectionList = new ArrayList<>();

        private SearchCityListModel listModel;

        public CityListAdapter(SearchCityListModel listModel) {
            this.listModel = listModel;
            generateListData();
        }

        public void generateListData(){
            if(listModel == null){
                return;
            }

            // Open cities are added as ordinary rows under one header, not as a grid. They get no
            // index label and are reached through entry 0.
            if(listModel.recentListTotal > 0){
                formatedDataList.add("开放城市");
                formatedDataList.addAll(this.listModel.recentCityList);
            }

            String  prevSectionIndex = null;
            // Gated on allListTotal, though the loop runs over allCityList.size(). Cities with
            // initials B, B, C give rows B, city, city, C, city and labels #, B, C; an ungrouped
            // list would repeat headers.
            if(listModel.allListTotal > 0){
                indexSectionList.add("#");
                for(int i = 0; i < listModel.allCityList.size(); i ++){
                    SearchCityModel cityModel = listModel.allCityList.get(i);
                    if(prevSectionIndex == null || !prevSectionIndex.equals(cityModel.initial)){
                        formatedDataList.add(cityModel.initial);
                        indexSectionList.add(cityModel.initial);
                        prevSectionIndex = cityModel.initial;
                    }
                    formatedDataList.add(cityModel);
                }
            }

            // The bar is hidden only when allListTotal is 0; the open-city block alone does not
            // show it.
            if (indexSectionList.size() ==0){
                indexBar.setVisibility(View.GONE);
            }else {
                indexBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return formatedDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return formatedDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type){
                case TYPE_TABLE_ITEM:{
                    ViewHolder holder;
                    if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                        holder = (ViewHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(getActivity()).inflate(
                                R.layout.city_list_item, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    }

                    SearchCityModel model = (SearchCityModel) getItem(position);
                    holder.cityName.setText(model.cityName);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);

                    // The divider spans the full width under the last row and under a row that
                    // comes just before a header, and is inset 15dp otherwise.
                    if (position == getCount() - 1 || CityListAdapter.TYPE_SECTION == getItemViewType(position + 1)) {
                        params.leftMargin = ScreenUtils.dip2px(getActivity(), 0);
                    } else {
                        params.leftMargin = ScreenUtils.dip2px(getActivity(), 15);
                    }
                    holder.dividerLine.setLayoutParams(params);
                    return convertView;
                }
                case TYPE_SECTION: {
                    View sectionView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.city_list_section, parent, false);
                    TextView section_name = (TextView) sectionView.findViewById(R.id.section_name);
                    section_name.setText((String) getItem(position));
                    return sectionView;
                }
            }
            return null;
        }

        @Override
        public Object[] getSections() {
            String[] items = new String[indexSectionList.size()];
            return indexSectionList.toArray(items);
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Entry 0 and out-of-range indices scroll to the top.
            if (sectionIndex <= 0 || sectionIndex >=indexSectionList.size()){
                return 0;
            }
            for (int i = 0 ; i < getCount() ; i++){
                // The first header matching the label wins.
                if (TYPE_SECTION == getItemViewType(i) && indexSectionList.get(sectionIndex).equals(getItem(i))){
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the index of the first label equal to the row's initial when the row passes
            // the CityModel check, and 0 otherwise.
            for (int i = 0; i < getCount(); i++) {
                if(getItem(position) instanceof CityModel){
                    SearchCityModel cityModel = (SearchCityModel) getItem(position);
                    if(indexSectionList.get(i).equals(cityModel.initial)){
                        return i;
                    }
                }
            }
            return 0;
        }

        //分组布局、Item布局、Block布局
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Object dataObject = getItem(position);
            if(dataObject instanceof String){
                return TYPE_SECTION;
            }else{
                return TYPE_TABLE_ITEM;
            }
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only header rows pin.
            return viewType == TYPE_SECTION;
        }
    }

    /**
     * Holder for single-city rows, stored as the row view's tag; getView reuses a recycled view
     * only when its tag is a ViewHolder.
     */
    class ViewHolder {
        public TextView cityName;
        public View dividerLine;

        public ViewHolder(View view) {
            cityName = (TextView) view.findViewById(R.id.city_name);
            dividerLine = (View) view.findViewById(R.id.divider_line);
        }
    }

    private class OnCityItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows hold Strings and fail this check, so tapping them does nothing.
            if(parent.getAdapter().getItem(position) instanceof SearchCityModel){
                ((BasicActivity)getActivity()).hideKeyboard(view);
                SearchCityModel selectCity = (SearchCityModel) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                // The chosen city goes back in the result intent under "selected_city", with
                // RESULT_OK.
                intent.putExtra("selected_city", selectCity);
                getActivity().setResult(Activity.RESULT_OK, intent);
                ((BasicActivity) getActivity()).finish(4);
            }
        }
    }

    /**
     * Grid adapter for SearchCityModel lists; each cell is inflated anew and shows cityName, and a
     * null list gives a count of 0.
     */
    private class BlockAdapter extends BaseAdapter{
        private ArrayList<SearchCityModel> modelList;
        public BlockAdapter(ArrayList<SearchCityModel> modelList){
            this.modelList = modelList;
        }

        @Override
        public int getCount() {
            return modelList == null ? 0 : modelList.size();
        }

        @Override
        public SearchCityModel getItem(int position) {
            return modelList == null ? null : modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.city_block_grid_item, parent, false);
            TextView cityName = (TextView) view.findViewById(R.id.city_name);
            cityName.setText(getItem(position).cityName);
            return view;
        }
    }
}
