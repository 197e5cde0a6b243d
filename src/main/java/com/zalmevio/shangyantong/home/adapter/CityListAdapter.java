/*
 * Flattens a city list model into one row list for a pinned-section list view. The list starts
 * with an optional block of recently used cities shown as a grid, then places a header before each
 * run of cities that share an initial. generateListData runs from the constructor and fills the
 * row list and a parallel list of index labels for the side index bar; it also shows or hides the
 * hosting activity's index bar. getItemViewType picks each row's layout from the runtime class of
 * the stored object, and getView, the section indexer methods and the pinning hook all rely on it.
 * The context must be a SelectCityActivity.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Row types are inferred from the object stored in formattedDataList: a String is a header, an
     * ArrayList is the recent-city grid, and anything else is a single CityModel row.
     */
    private static final int TYPE_SECTION  = 0;
    private static final int TYPE_TABLE_ITEM = 1;
    private static final int TYPE_BLOCK_ITEM = 2;

    /**
     * Mixed-type rows in display order; indices here are the list view's positions.
     */
    private ArrayList<Object> formattedDataList = new ArrayList<>();
    /**
     * Labels for the index bar. Entry 0 is a fixed label for the top of the list, so label k (k ≥
     * 1) matches the k-th header added to formattedDataList.
     */
    private ArrayList<String> indexSectionList = new ArrayList<>();

    private CityListModel listModel;
    private Context context;
    private SelectCityActivity activity;
    private List<CityModel> commonCityList;

    public CityListAdapter(Context context, CityListModel listModel,List<CityModel> commonCityList) {
        this.listModel = listModel;
        this.context = context;
        // Throws ClassCastException unless the context is a SelectCityActivity; its indexBar and
        // onCityItemClick are read later.
        this.activity = (SelectCityActivity) context;
        this.commonCityList = commonCityList;
        generateListData();
    }

    /**
     * Appends to both lists without clearing them, so a second call adds every row and label
     * again.
     */
    public void generateListData(){
        if(listModel == null){
            return;
        }
        //常用城市
        if(commonCityList != null && commonCityList.size() > 0) {
            // This local list shadows the field. Only recent cities also found in listModel.list
            // (by CityModel.equals) are kept, so a recent city that is no longer offered is
            // dropped.
            List<CityModel> commonCityList = new ArrayList<>();
            for (CityModel commonCity : this.commonCityList) {
                if (listModel.list.contains(commonCity)) {
                    commonCityList.add(commonCity);
                }
            }

            // The header and the whole sublist go in as two rows, so the grid takes a single list
            // position below its header.
            if(commonCityList.size() > 0) {
                formattedDataList.add("最近使用");
                formattedDataList.add(commonCityList);
            }
        }
        String prevSectionIndex = null;
        // The branch is gated on total, but the loop runs over list.size(). A header is added
        // whenever initial changes, so the input must be grouped; initials A, A, B, A give headers
        // A, B, A and labels 最近, A, B, A.
        if(listModel.total > 0){
            // Fixed first label; getPositionForSection sends index 0 to position 0, where the
            // recent block sits.
            indexSectionList.add("最近");
            for(int i = 0; i < listModel.list.size(); i ++){
                CityModel cityModel = listModel.list.get(i);
                if(prevSectionIndex == null || !prevSectionIndex.equals(cityModel.initial)){
                    formattedDataList.add(cityModel.initial);
                    indexSectionList.add(cityModel.initial);
                    prevSectionIndex = cityModel.initial;
                }
                formattedDataList.add(cityModel);
            }
        }

        // The label list is empty only when total is 0.
        if (indexSectionList.size() == 0) {
            activity.indexBar.setVisibility(View.GONE);
        }else {
            activity.indexBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return formattedDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return formattedDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type){
            case TYPE_TABLE_ITEM: {
                ViewHolder holder;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.city_list_item, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }

                CityModel model = (CityModel) getItem(position);
                holder.cityName.setText(model.name);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);

                // The divider spans the full width under the last row and under a city that comes
                // just before a header, and is inset 15dp otherwise. For rows [A, c1, c2, B, c3],
                // c2 and c3 get full-width lines and c1 gets an inset one.
                if (position == getCount() - 1 || CityListAdapter.TYPE_SECTION == getItemViewType(position + 1)) {
                    params.leftMargin = ScreenUtils.dip2px(context, 0);
                } else {
                    params.leftMargin = ScreenUtils.dip2px(context, 15);
                }
                holder.dividerLine.setLayoutParams(params);
                return convertView;
            }
            // Header rows are inflated fresh on every call rather than recycled.
            case TYPE_SECTION: {
                View sectionView = LayoutInflater.from(context).inflate(
                        R.layout.choose_city_list_section, parent, false);
                TextView section_name = (TextView) sectionView.findViewById(R.id.section_name);
                section_name.setText((String) getItem(position));
                return sectionView;
            }
            // Grid taps go to the activity's listener with the GridView as parent, so the tapped
            // item comes from BlockAdapter.
            case TYPE_BLOCK_ITEM:{
                View view = LayoutInflater.from(context).inflate(
                        R.layout.city_block_grid_view, parent, false);
                GridView gridView = (GridView) view.findViewById(R.id.block_grid);
                gridView.setOnItemClickListener(activity.onCityItemClick);
                gridView.setAdapter(new BlockAdapter((ArrayList<CityModel>) getItem(position)));
                return  view;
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
        // Index 0 and out-of-range indices both jump to the top.
        if (sectionIndex <= 0 || sectionIndex >=indexSectionList.size()){
            return 0;
        }
        // A linear scan returns the first header whose text equals the label.
        for (int i = 0 ; i < getCount() ; i++){
            if (TYPE_SECTION == getItemViewType(i) && indexSectionList.get(sectionIndex).equals(getItem(i))){
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first label equal to this row's initial; header and grid rows give
     * 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < getCount(); i++) {
            if(getItem(position) instanceof CityModel){
                CityModel cityModel = (CityModel) getItem(position);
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
        // The type depends only on the object's class, so any new row kind needs a class other
        // than String and ArrayList.
        Object dataObject = getItem(position);
        if(dataObject instanceof String){
            return TYPE_SECTION;
        }else if(dataObject instanceof ArrayList){
            return TYPE_BLOCK_ITEM;
        }else{
            return TYPE_TABLE_ITEM;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned while scrolling.
        return viewType == TYPE_SECTION;
    }

    class ViewHolder {
        public TextView cityName;
        public View dividerLine;

        public ViewHolder(View view) {
            cityName = (TextView) view.findViewById(R.id.city_name);
            dividerLine = (View) view.findViewById(R.id.divider_line);
        }
    }

    /**
     * Backs the recent-city grid; each cell is inflated anew and shows only the city name.
     */
    class BlockAdapter extends BaseAdapter{

        private ArrayList<CityModel> modelList;
        public BlockAdapter(ArrayList<CityModel> modelList){
            this.modelList = modelList;
        }

        @Override
        public int getCount() {
            // A null list gives a count of 0, so getView and getItem are never asked for a cell.
            return modelList == null ? 0 : modelList.size();
        }

        @Override
        public CityModel getItem(int position) {
            return modelList == null ? null : modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(context).inflate(
                    R.layout.city_block_grid_item, parent, false);
            TextView cityName = (TextView) view.findViewById(R.id.city_name);
            cityName.setText(getItem(position).name);
            return view;
        }
    }
}
