/*
 * Lists a MeetingPlaceListModel's places, where each row is a MeetingPlaceListItem view itself and
 * not an inflated layout. getView reuses a recycled row only when it already is such an item. It
 * hands that row the whole model plus the position, and the row binds itself from those.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceModel;
import com.zalmevio.shangyantong.meeting.widget.MeetingPlaceListItem;

/**
 * A restaurant's meeting places, one MeetingPlaceListItem per place. The whole list model is
 * handed to each row because the image postfix is shared by all places.
 */
public class MeetingPlaceListAdapter extends BaseAdapter {
    private Activity context;
    private MeetingPlaceListModel model;

    public MeetingPlaceListAdapter(Activity context, MeetingPlaceListModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // A null model and a null list both count as empty, so getItem's model.list.get is never
        // reached through the list with either one null.
        return model == null || model.list == null ? 0 : model.list.size();
    }

    @Override
    public MeetingPlaceModel getItem(int position) {
        return model.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingPlaceListItem item;
        // instanceof is false for null, so the first call for a row builds a new item.
        if (convertView instanceof MeetingPlaceListItem) {
            item = (MeetingPlaceListItem) convertView;
        } else {
            item = new MeetingPlaceListItem(context);
        }
        item.setMeetingPlaceModel(model, position);
        return item;
    }
}
