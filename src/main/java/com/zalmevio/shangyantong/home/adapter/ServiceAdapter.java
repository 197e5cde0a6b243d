/*
 * Feeds a list from one mixed list, where each entry's runtime type picks its row. getItemViewType
 * checks for ServiceModel, and both isEnabled and getView follow that type. Group rows show their
 * entry as plain text. Service rows keep their views in a ServiceHolder stored in the row's tag,
 * and each one looks at the next entry to decide whether its divider shows.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The service list: a String entry is a group header (view type 0), a ServiceModel entry is a
 * service row (view type 1) with its badge. Only service rows are enabled.
 */
public class ServiceAdapter extends BaseAdapter {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_SERVICE = 1;

    private Context context;
    private List<Object> list;

    public ServiceAdapter(Context context, List<Object> list) {
        this.context = context;
        setData(list);
    }

    /**
     * Only swaps the reference; a list already on screen redraws with the new entries only after
     * notifyDataSetChanged is called, which this method leaves to the caller.
     */
    public void setData(List<Object> list) {
        this.list = list == null ? new ArrayList<Object>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public int getViewTypeCount() {
        // Matches the two type constants 0 and 1; every value getItemViewType returns must be
        // below this count, or the list cannot keep a recycling pool for it.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a ServiceModel, whether a String or null, is treated as a group
        // header.
        return getItem(position) instanceof ServiceModel ? TYPE_SERVICE : TYPE_GROUP;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_SERVICE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (getItemViewType(position) == TYPE_GROUP) {
            // Views are recycled per view type, so a non-null convertView here is always a group
            // row and can be reused without a holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_service_group_name)).setText(String.valueOf(item));
            return convertView;
        }

        ServiceHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
            holder = new ServiceHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_service_title);
            holder.badge = (BadgeView) convertView.findViewById(R.id.bv_service_badge);
            holder.line = convertView.findViewById(R.id.v_service_line);
            convertView.setTag(holder);
        } else {
            holder = (ServiceHolder) convertView.getTag();
        }
        ServiceModel model = (ServiceModel) item;
        holder.title.setText(model.title);
        holder.badge.setBadgeModel(model.badge);
        // The divider is hidden under the last row of a group.
        boolean lastOfGroup = position + 1 == getCount() || !(getItem(position + 1) instanceof ServiceModel);
        // Example: for ["A", s1, s2, "B", s3], s1 shows its line, s2 hides it because "B" follows,
        // and s3 hides it because it is the last entry.
        holder.line.setVisibility(lastOfGroup ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ServiceHolder {
        TextView title;
        BadgeView badge;
        View line;
    }
}
