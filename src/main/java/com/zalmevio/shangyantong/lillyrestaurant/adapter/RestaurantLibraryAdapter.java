/*
 * Feeds a restaurant library list that shows one row per RestaurantModel, followed by a single
 * fixed attribution footer once any rows exist. getCount, getItemViewType and getViewTypeCount
 * together define this extra last position and a second view type, so the ListView recycles the
 * two kinds of row separately. getView binds the name, status text, icon and color, and region
 * with price for restaurant rows, and builds a new centered TextView for the footer.
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.RestaurantLibraryItemBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RestaurantLibraryAdapter extends BaseAdapter implements LoadRefreshAdapter<List<RestaurantModel>> {
    /**
     * Public so that list code can tell restaurant rows apart from the footer row.
     */
    public final static int TYPE_RESTAURANT = 0;
    public final static int TYPE_RESTAURANT_SOURCE_HINT = 1;
    private Context context;
    private List<RestaurantModel> list;
    private String type;

    public RestaurantLibraryAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        this.list = new ArrayList<>();
    }

    /**
     * Does not notify the list; the row disappears only once notifyDataSetChanged is called.
     */
    public void removeData(RestaurantModel model) {
        list.remove(model);
    }

    @Override
    public void notifyDataChanged(List<RestaurantModel> objects, boolean hasNewData) {
        // A first page replaces the rows; a later page is appended.
        if (hasNewData) {
            list.clear();
        }
        list.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three rows give a count of four, with position 3 as the footer; an empty list gives
        // zero, so no footer is shown.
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
        // The footer sits exactly at index list.size(), one past the last model.
        if (position == list.size()) {
            return TYPE_RESTAURANT_SOURCE_HINT;
        } else {
            return TYPE_RESTAURANT;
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
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_RESTAURANT:
                RestaurantLibraryItemBinding binding;
                // A recycled view is reused only if its binding belongs to this row layout;
                // otherwise a new one is inflated.
                if (convertView != null && DataBindingUtil.getBinding(convertView) instanceof RestaurantLibraryItemBinding) {
                    binding = (RestaurantLibraryItemBinding) DataBindingUtil.getBinding(convertView);
                } else {
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.restaurant_library_item, null, false);
                }
                RestaurantModel model = (RestaurantModel) getItem(position);
                binding.tvItemRestaurantName.setText(model.name);
                Drawable drawable = null;
                if (model.getStratusDrawable() != 0) {
                    drawable = context.getResources().getDrawable(model.getStratusDrawable());
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; a null drawable removes the left icon.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                binding.tvItemRestaurantState.setText(model.getRestaurantListStatusText());
                binding.tvItemRestaurantState.setCompoundDrawables(drawable, null, null, null);
                if (model.getStratusTextColor() != 0 ) {
                    binding.tvItemRestaurantState.setTextColor(context.getResources().getColor(model.getStratusTextColor()));
                }
                // Region and per-person price share one line, separated by spaces.
                binding.tvItemRestaurantAddress.setText(model.region + "     人均: " + model.price);
                convertView = binding.getRoot();
                break;
            case TYPE_RESTAURANT_SOURCE_HINT:
                // The footer is 50 dp tall, converted to pixels, and a new TextView is built for
                // it every time it is drawn.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50));
                TextView textView = new TextView(context);
                textView.setText("商家信息来自于高德地图");
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                textView.setTextColor(context.getResources().getColor(R.color.color_AEB0B7));
                textView.setLayoutParams(params);
                convertView = textView;
                break;
        }
        return convertView;
    }
}
