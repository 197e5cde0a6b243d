/*
 * A list row for one meeting room, taken by position from a MeetingPlaceListModel. It shows a
 * thumbnail, a name and a specification, and on tap it opens MeetingDetailActivity with the room's
 * images, acreage, standard and service details. Views are inflated and looked up once in the
 * constructor, and setMeetingPlaceModel binds them for each position.
 */
package com.zalmevio.shangyantong.meeting.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceModel;
import com.zalmevio.shangyantong.meeting.activity.MeetingDetailActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.List;

public class MeetingPlaceListItem extends LinearLayout {
    private Context context;
    private View convertView;
    private NetworkImageView img;
    private TextView nameTxt;
    private TextView specificationTxt;

    public MeetingPlaceListItem(Context context) {
        this(context, null);
    }

    public MeetingPlaceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting_place, this, false);
        img = (NetworkImageView) convertView.findViewById(R.id.meeting_place_img);
        nameTxt = (TextView) convertView.findViewById(R.id.meeting_place_meeting_name_txt);
        specificationTxt = (TextView) convertView.findViewById(R.id.meeting_place_meeting_specification_txt);
        addView(convertView);
    }

    public void setMeetingPlaceModel(MeetingPlaceListModel model, int position) {
        List<MeetingPlaceModel> lists = model.list;
        // position must be a valid index into model.list, otherwise get throws.
        final MeetingPlaceModel placeModel = lists.get(position);
        // maxThumbPostfix belongs to the whole list and is appended only when it is not empty; for
        // example, thumbUrl "a.jpg" with postfix "_m" loads "a.jpg_m".
        if (!TextUtils.isEmpty(placeModel.thumbUrl)) {
            if (TextUtils.isEmpty(model.maxThumbPostfix)) {
                img.setImageUrl(placeModel.thumbUrl);
            } else {
                img.setImageUrl(placeModel.thumbUrl + model.maxThumbPostfix);
            }
        }
        nameTxt.setText(placeModel.meetingName);
        specificationTxt.setText(placeModel.specification);
        // The listener sits on the inflated child and captures the final placeModel, so each bind
        // opens the room shown at that time.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MeetingDetailActivity.class);
                // The detail fields come from infoModel, which must be non-null when the row is
                // tapped; meetingName is taken from the room itself.
                intent.putExtra("images",placeModel.infoModel.thumbList);
                intent.putExtra("acreage",placeModel.infoModel.acreage);
                intent.putExtra("standard",placeModel.infoModel.standard);
                intent.putExtra("service",placeModel.infoModel.service);
                intent.putExtra("meetingName",placeModel.meetingName);
                context.startActivity(intent);
            }
        });
    }
}
