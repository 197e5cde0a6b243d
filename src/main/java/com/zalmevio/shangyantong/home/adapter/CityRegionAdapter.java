package com.zalmevio.shangyantong.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a city's region names, one cell per region.
 */
public class CityRegionAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();

    public CityRegionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the regions and redraws. A null list empties the grid.
     */
    public void setData(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_region, parent, false);
            textView = (TextView) convertView.findViewById(R.id.tv_city_region_name);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // The list comes from a raw Gson ArrayList, so the entry is turned into text as it is.
        textView.setText(String.valueOf(list.get(position)));
        return convertView;
    }
}
