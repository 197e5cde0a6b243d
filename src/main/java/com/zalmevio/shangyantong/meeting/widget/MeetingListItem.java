/*
 * A list row that shows one meeting venue's name, per-person price, specification and up to three
 * thumbnails, and opens StoreDetailActivity for that venue when tapped. The constructor inflates
 * item_meeting_list, looks up every child view once and attaches the layout. setMeetingItemModel
 * then fills those views. It can be called again to rebind a reused row, because it resets each
 * thumbnail's visibility before showing new ones.
 */
package com.zalmevio.shangyantong.meeting.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;

public class MeetingListItem extends LinearLayout {
    Context context;
    private View convertView;
    public TextView storeName;
    public TextView consume;
    public TextView specification;
    public NetworkImageView itemMeetingImg1;
    public NetworkImageView itemMeetingImg2;
    public NetworkImageView itemMeetingImg3;
    public LinearLayout linear;
    public ViewGroup parent;

    public MeetingListItem(Context context) {
        this(context, null);
    }

    public MeetingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Inflated with attachToRoot false and added by addView below, so the layout's own root
        // becomes this LinearLayout's single child.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting_list, this, false);
        storeName = (TextView) convertView.findViewById(R.id.store_name);
        consume = (TextView) convertView.findViewById(R.id.consume);
        specification = (TextView) convertView.findViewById(R.id.specification);
        itemMeetingImg1 = (NetworkImageView) convertView.findViewById(R.id.item_meeting_img1);
        itemMeetingImg2 = (NetworkImageView) convertView.findViewById(R.id.item_meeting_img2);
        itemMeetingImg3 = (NetworkImageView) convertView.findViewById(R.id.item_meeting_img3);
        linear = (LinearLayout) convertView.findViewById(R.id.linear);

        addView(convertView);
    }

    public void setMeetingItemModel(final MeetingModel meetingModel) {
        storeName.setText(meetingModel.storeName);
        // Puts the ¥ sign before the amount and a per-person suffix after it; for example, consume
        // 200 is shown as "¥200/人".
        consume.setText("\u00A5" + meetingModel.consume + "/人");
        specification.setText(meetingModel.specification);

        // Only the first three thumbnails are shown; any more are ignored. With fewer than three,
        // the remaining image views are hidden. A null array hides all three.
        itemMeetingImg1.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the space of each empty thumbnail slot, so rows with
        // one image and rows with three lay out at the same width.
        itemMeetingImg2.setVisibility(View.INVISIBLE);
        itemMeetingImg3.setVisibility(View.INVISIBLE);
        if (meetingModel.thumbList != null){
            for(int i=0;i<meetingModel.thumbList.length;i++){
                switch (i){
                    case 0:
                        // Each image URL is the list entry with the model's shared thumbPostfix
                        // appended.
                        itemMeetingImg1.setImageUrl(meetingModel.thumbList[i]+meetingModel.thumbPostfix);
                        itemMeetingImg1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        itemMeetingImg2.setImageUrl(meetingModel.thumbList[i]+meetingModel.thumbPostfix);;
                        itemMeetingImg2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        itemMeetingImg3.setImageUrl(meetingModel.thumbList[i]+meetingModel.thumbPostfix);;
                        itemMeetingImg3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // The listener is set again on every bind and replaces the old one, so a reused row opens
        // the store of the model it shows now.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                // rid is turned into text with String.valueOf and sent under the store_id extra.
                intent.putExtra("store_id", String.valueOf(meetingModel.rid));
                context.startActivity(intent);
            }
        });
    }
}
