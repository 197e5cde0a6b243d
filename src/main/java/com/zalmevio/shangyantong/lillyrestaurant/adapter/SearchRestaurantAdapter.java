/*
 * Shows search results as one row per RestaurantModel plus a fixed attribution footer after them.
 * getCount adds one position when rows exist, and getItemViewType marks index list.size() as the
 * footer. SearchRestaurantActivity fills the adapter through notifyDataChanged, empties it with
 * clearData, and checks TYPE_RESTAURANT before casting a clicked item. Restaurant rows bind the
 * name, address, status icon, color and text, plus a divider whose inset depends on whether the
 * row is the last restaurant.
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.SearchItemBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRestaurantAdapter extends BaseAdapter implements LoadRefreshAdapter<List<RestaurantModel>> {
    public final static int TYPE_RESTAURANT = 0;
    public final static int TYPE_RESTAURANT_SOURCE_HINT = 1;
    private Context context;
    /**
     * Rows in display order; the footer is not stored here but derived from the list's size.
     */
    private List<RestaurantModel> list = new ArrayList<>();

    public SearchRestaurantAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<RestaurantModel> objects, boolean hasNewData) {
        if (hasNewData) {
            // True replaces the current results; false appends a further page.
            list.clear();
        }
        list.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Empties the results and notifies the list, so the count drops to zero and the footer
     * disappears along with the rows.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Five results give six positions, the last being the footer; no results give zero, which
        // hides the footer as well.
        if (list.size() > 0) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Index list.size() is the footer; every lower index is a restaurant.
        if (position == list.size()) {
            return TYPE_RESTAURANT_SOURCE_HINT;
        } else {
            return TYPE_RESTAURANT;
        }
    }

    @Override
    public RestaurantModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_RESTAURANT:
                SearchItemBinding binding;
                // A recycled view is reused only if it carries this row's binding; otherwise a row
                // is inflated against the parent for its layout params without being attached.
                if (convertView != null && DataBindingUtil.getBinding(convertView) instanceof SearchItemBinding) {
                    binding = (SearchItemBinding) DataBindingUtil.getBinding(convertView);
                } else {
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_lilly_search_restaurant, parent, false);
                }
                binding.setName(getItem(position).name);
                binding.setAddress(getItem(position).address);
                if (getItem(position).getStratusDrawable() != 0) {
                    binding.setApproveDrawable(context.getResources().getDrawable(getItem(position).getStratusDrawable()));
                } else {
                    binding.setApproveDrawable(null);
                }
                if (getItem(position).getStratusTextColor() != 0 ) {
                    binding.setApproveTextColor(context.getResources().getColor(getItem(position).getStratusTextColor()));
                } else {
                    binding.setApproveTextColor(0);
                }
                // Status text is always set; drawable and color are reset to their unset values when zero.
                binding.setApproveText(getItem(position).getRestaurantListStatusText());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                params.setMargins(0,0,0,0);
                // Compares against list.size(), not getCount(), so the last restaurant row, just
                // above the footer, gets a full-width divider: with three results, positions 0 and
                // 1 are inset 15 dp and position 2 is not.
                if (position < list.size() - 1) {
                    params.setMargins(ScreenUtils.dip2px(context, 15),0,0,0);
                }
                binding.vLine.setLayoutParams(params);

                convertView = binding.getRoot();
                break;
            case TYPE_RESTAURANT_SOURCE_HINT:
                // Footer row, 50 dp tall with 13 sp centered text, built anew on each call and,
                // unlike the library footer, given no background color.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50));
                TextView textView = new TextView(context);
                textView.setText("商家信息来自于高德地图");
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.color_AEB0B7));
                textView.setLayoutParams(layoutParams);
                convertView = textView;
                break;
        }
        return convertView;
    }
}
