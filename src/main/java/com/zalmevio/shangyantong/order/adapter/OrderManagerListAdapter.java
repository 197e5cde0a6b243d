/*
 * Feeds a ListView from the caller's list of OrderManagerModel, inflating item_order_manager rows
 * and reusing them through a ViewHolder stored in each row's tag. The adapter keeps the list
 * reference it was given, not a copy. getCount treats a null list as empty, while getItem indexes
 * the list directly.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.OrderManagerModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.List;

/**
 * The order-management menu: one row per entry, with its icon and title.
 */
public class OrderManagerListAdapter extends BaseAdapter {
    private Activity context;
    private List<OrderManagerModel> list;

    public OrderManagerListAdapter(Activity context, List<OrderManagerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty menu instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderManagerModel getItem(int position) {
        // No bounds or null check, so only positions below getCount are valid.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the parent but leaves attaching
            // to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_manager, parent, false);
            holder = new ViewHolder();
            holder.icon = (NetworkImageView) convertView.findViewById(R.id.iv_order_manager_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_order_manager_title);
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder, so the view lookups run once per row.
            holder = (ViewHolder) convertView.getTag();
        }
        OrderManagerModel model = getItem(position);
        // Both fields are set on every bind, so a recycled row shows this entry and not the one it
        // held before.
        holder.icon.setImageUrl(model.icon);
        holder.title.setText(model.title);
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView icon;
        TextView title;
    }
}
