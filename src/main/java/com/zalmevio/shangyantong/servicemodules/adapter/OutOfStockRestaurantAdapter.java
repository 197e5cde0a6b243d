/*
 * Adapts delisted-restaurant records to a ListView and adds a footer row after them. Each row
 * shows the removal time, the reason and a badge derived from the booking and recommendation
 * flags. Data arrives through notifyDataChanged, which replaces or appends. Tapping a row only
 * shows a toast, because delisted restaurants have no detail page.
 */
package com.zalmevio.shangyantong.servicemodules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.datamodel.RemoveRestaurantModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅下架展示的适配器
 */

public class OutOfStockRestaurantAdapter extends BaseAdapter implements LoadRefreshAdapter<List<RemoveRestaurantModel>> {

    /**
     * Both flags count as set when equal to 1.
     */
    private static final int BOOKING_CODE = 1;
    private static final int RECOMMENDED_CODE = 1;
    private Context context;
    private List<RemoveRestaurantModel> list = new ArrayList<>();


    public OutOfStockRestaurantAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra footer row when the list is non-empty: 3 records give 4 rows, and an empty
        // list gives none.
        if (list.size() != 0) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * @return 如果返回 1 显示页尾，否则显示下架记录
     */
    @Override
    public int getItemViewType(int position) {
        if (position == list.size())
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // The footer is inflated each time and its text is left as the layout defines it.
            return LayoutInflater.from(context).inflate(R.layout.restaurant_foot_text, null);
        }
        ViewHolder viewHolder;
        // A recycled view without a ViewHolder tag is rebuilt rather than cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remove_restaurant, null);
            viewHolder.restaurantImage = (NetworkImageView) convertView.findViewById(R.id.image_add_restaurant);
            viewHolder.restaurantName = (TextView) convertView.findViewById(R.id.text_restaurant_name);
            viewHolder.restaurantTime = (TextView) convertView.findViewById(R.id.text_restaurant_time);
            viewHolder.restaurantReason = (TextView) convertView.findViewById(R.id.text_restaurant_reason);
            viewHolder.restaurantState = (TextView) convertView.findViewById(R.id.restaurant_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RemoveRestaurantModel bean = list.get(position);
        viewHolder.restaurantImage.setImageUrl(bean.outdoor + bean.thumbPostfix);
        viewHolder.restaurantName.setText(bean.storeName);
        viewHolder.restaurantTime.setText("下架时间：" + bean.offLineTime);
        viewHolder.restaurantReason.setText(bean.reason);
        // Booking takes priority. A restaurant that is both booked and recommended shows the same
        // booked badge and background as a booked-only one.
        if (bean.isBooking == BOOKING_CODE && bean.isRecommended == RECOMMENDED_CODE) {
            viewHolder.restaurantState.setVisibility(View.VISIBLE);
            viewHolder.restaurantState.setText("预订过的");
            viewHolder.restaurantState.setBackground(context.getResources().getDrawable(R.drawable.recommend_state_background));
        } else if (bean.isBooking == BOOKING_CODE) {
            viewHolder.restaurantState.setVisibility(View.VISIBLE);
            viewHolder.restaurantState.setText("预订过的");
            viewHolder.restaurantState.setBackground(context.getResources().getDrawable(R.drawable.recommend_state_background));
        } else if (bean.isRecommended == RECOMMENDED_CODE) {
            viewHolder.restaurantState.setVisibility(View.VISIBLE);
            viewHolder.restaurantState.setText("推荐过的");
            viewHolder.restaurantState.setBackground(context.getResources().getDrawable(R.drawable.restaurant_state_background));
        } else {
            // GONE must be set explicitly, because a recycled row may still carry a visible badge
            // from an earlier record.
            viewHolder.restaurantState.setVisibility(View.GONE);
        }
        // The cast requires the adapter to be built with a BasicActivity context. Any other
        // Context fails with a ClassCastException on tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BasicActivity) context).showCenterToast("该餐厅已下架");
            }
        });
        return convertView;
    }

    class ViewHolder {
        NetworkImageView restaurantImage;
        TextView restaurantName;
        TextView restaurantTime;
        TextView restaurantReason;
        TextView restaurantState;
    }

    /**
     * Clears without notifying the view; a refresh must follow.
     */
    public void dataClear() {
        list.clear();
    }

    @Override
    public void notifyDataChanged(List<RemoveRestaurantModel> removeRestaurantModels, boolean clear) {
        // clear=true replaces the records, false appends them. A null list adds nothing, but
        // notifyDataSetChanged still runs.
        if (clear) {
            list.clear();
        }
        if (removeRestaurantModels != null) {
            list.addAll(removeRestaurantModels);
        }
        notifyDataSetChanged();
    }
}
