/*
 * Adapts a list of newly listed restaurants to a ListView and adds one footer row after them.
 * notifyDataChanged either replaces or appends the backing list and then refreshes the view.
 * getCount, getItemViewType and getView share the rule that the position equal to the list size is
 * the footer. Tapping a restaurant row opens its detail page with the full model attached.
 */
package com.zalmevio.shangyantong.servicemodules.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增上架餐厅的适配器
 */
public class NewRestaurantAdapter extends BaseAdapter implements LoadRefreshAdapter<List<RestaurantDetailModel>> {

    private Context context;
    /**
     * Owned by the adapter; it changes only through dataClear and notifyDataChanged.
     */
    private List<RestaurantDetailModel> list = new ArrayList<>();

    public NewRestaurantAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A non-empty list gets one extra row for the footer: 5 restaurants give 6 rows. An empty
        // list gives 0 rows, so no footer appears.
        if (list.size() != 0) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Only valid for restaurant positions; the footer position equals list.size() and has no
        // backing item.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last restaurant is the footer, type 1. With 5 items, position
        // 5 is the footer.
        if (position == list.size())
            return 1;
        else
            return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep footer and restaurant views in separate recycle pools.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (getItemViewType(position) == 1) {
            // The footer is inflated fresh each time rather than reusing convertView, and its text
            // is set here.
            convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_foot_text, null);
            TextView footText = (TextView) convertView.findViewById(R.id.foot_text);
            footText.setText("为您展示近2个月新增餐厅");
            return convertView;
        }
        ViewHolder viewHolder;
        // The instanceof check rebuilds any recycled view that lacks a ViewHolder tag instead of
        // casting it.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_restaurant, null);
            viewHolder.restaurantImage = (NetworkImageView) convertView.findViewById(R.id.image_add_restaurant);
            viewHolder.restaurantName = (TextView) convertView.findViewById(R.id.text_restaurant_name);
            viewHolder.restaurantTime = (TextView) convertView.findViewById(R.id.text_restaurant_time);
            viewHolder.restaurantArea = (TextView) convertView.findViewById(R.id.text_restaurant_area);
            viewHolder.restaurantConsume = (TextView) convertView.findViewById(R.id.text_restaurant_consume);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RestaurantDetailModel bean = list.get(position);
        // The image URL is the outdoor value with thumbPostfix appended.
        viewHolder.restaurantImage.setImageUrl(bean.outdoor + bean.thumbPostfix);
        viewHolder.restaurantName.setText(bean.storeName);
        viewHolder.restaurantTime.setText("上架时间：" + bean.time);
        viewHolder.restaurantArea.setText(bean.area);
        viewHolder.restaurantConsume.setText("人均￥" + bean.consume);
        // The listener is set again on every bind, so a recycled row opens the restaurant it now
        // shows. The bean is final so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                // The whole model travels as the "store_model" extra, so RestaurantDetailModel
                // must match one of Intent's Serializable or Parcelable putExtra overloads.
                intent.putExtra("store_model", bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the caller must trigger a refresh.
     */
    public void dataClear() {
        list.clear();
    }

    class ViewHolder {
        NetworkImageView restaurantImage;
        TextView restaurantName;
        TextView restaurantTime;
        TextView restaurantArea;
        TextView restaurantConsume;
    }

    @Override
    public void notifyDataChanged(List<RestaurantDetailModel> restaurantDetailModels, boolean clear) {
        // clear=true replaces the contents, as on a refresh. false appends, as on loading more.
        if (clear) {
            list.clear();
        }
        // A null list leaves the contents unchanged, but the view is still notified.
        if (restaurantDetailModels != null) {
            list.addAll(restaurantDetailModels);
        }
        notifyDataSetChanged();
    }
}
