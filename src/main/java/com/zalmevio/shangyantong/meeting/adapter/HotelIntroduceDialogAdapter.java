/*
 * Binds each service category to one dialog row, reusing row views through a ViewHolder kept in
 * the row's tag. A null list makes getCount return 0, so the list never asks getItem or getView
 * for a row and the null list is never indexed. Each bind rewrites the icon URL, the title and the
 * joined services line, so a recycled row keeps nothing from its last use.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.meeting.model.HotelServiceConfigurationModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.List;

/**
 * The hotel's service categories in the introduction dialog: icon, category title and its
 * services joined into one line. A null list shows no rows.
 */
public class HotelIntroduceDialogAdapter extends BaseAdapter {
    private Context context;
    private List<HotelServiceConfigurationModel> list;

    public HotelIntroduceDialogAdapter(Context context, List<HotelServiceConfigurationModel> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public HotelServiceConfigurationModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the list's layout
            // params, while the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_introduce_dialog, parent, false);
            holder = new ViewHolder();
            holder.icon = (NetworkImageView) convertView.findViewById(R.id.iv_hotel_introduce_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_hotel_introduce_title);
            holder.service = (TextView) convertView.findViewById(R.id.tv_hotel_introduce_service);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelServiceConfigurationModel model = getItem(position);
        holder.icon.setImageUrl(model.imgUrl);
        holder.title.setText(model.serviceTitle);
        // Entries are joined with "、", so ["A", "B"] becomes "A、B". A null service sets "" instead
        // of skipping the call, which would leave the text of a recycled row in place.
        holder.service.setText(model.service == null ? "" : TextUtils.join("、", model.service));
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView icon;
        TextView title;
        TextView service;
    }
}
