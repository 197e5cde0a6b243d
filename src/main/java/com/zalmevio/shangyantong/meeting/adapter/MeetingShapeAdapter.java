/*
 * Turns an array of seating layout names into grid cells, each holding a single TextView; a null
 * array gives an empty grid.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

/**
 * Grid of the seating layouts a meeting hall can be set up in, one cell per layout name.
 */
public class MeetingShapeAdapter extends BaseAdapter {
    private Context context;
    private String[] layouts;

    public MeetingShapeAdapter(Context context, String[] layouts) {
        this.context = context;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public String getItem(int position) {
        // Indexes the array directly; positions stay below getCount, so this is not reached with a
        // null array.
        return layouts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its text is rewritten; no holder is kept, so
        // the TextView is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting_shape, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_meeting_shape_name)).setText(getItem(position));
        return convertView;
    }
}
