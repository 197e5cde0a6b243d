/*
 * Lists restaurants on the takeaway screen, each drawn by a RestaurantItemView. Pages arrive
 * through notifyDataChanged, where a refresh replaces the list and any other load appends.
 * clearData empties the list, and every change triggers a redraw. Rows are recycled as they are
 * and bound again with setTakeawayItemView.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TakeawayListAdapter extends BaseAdapter implements LoadRefreshAdapter<List<RestaurantModel>> {

    /**
     * Owned by the adapter and created empty. It changes only through notifyDataChanged and
     * clearData.
     */
    private List<RestaurantModel> list;
    private Context context;
    /**
     * The total number of restaurants, starting at 0.
     */
    private int total = 0;

    public TakeawayListAdapter(Context context) {
        list = new ArrayList<RestaurantModel>();
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<RestaurantModel> restaurantModelList, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        list.addAll(restaurantModelList);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            // While fewer items are loaded than total, one extra row is reported beyond the list,
            // so 20 loaded of 35 gives 21. When total is 0 the count equals the list size.
            if (list.size() < total) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is needed, because the recycled view is itself the RestaurantItemView.
        if (convertView == null) {
            convertView = new RestaurantItemView(context);
        }

        RestaurantModel restaurantModel = list.get(position);
        ((RestaurantItemView) convertView).setTakeawayItemView(restaurantModel);

        LinearLayout.LayoutParams homepageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
        // The last loaded row gets a full-width divider and every other row is indented 15dp. New
        // params are built on each bind, so a recycled row gets the right margin.
        if(position+1 == list.size()){
            homepageParams.setMargins(0,0,0,0);
            ((RestaurantItemView) convertView).lineView.setLayoutParams(homepageParams);
        }else{
            homepageParams.setMargins(ScreenUtils.dip2px(context,15),0,0,0);
            ((RestaurantItemView) convertView).lineView.setLayoutParams(homepageParams);
        }
        return convertView;
    }
}
