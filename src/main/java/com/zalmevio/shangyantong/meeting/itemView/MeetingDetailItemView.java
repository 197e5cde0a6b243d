/*
 * Fills a meeting-hall detail view from a MeetingModel. The constructor binds the widgets through
 * ButterKnife, and setModel writes the text fields, adds one dot per image, and sets adapters for
 * the hall layouts and the image pager. A page-change listener keeps the dots in step with the
 * pager, with recordIndex remembering which dot is lit. setModel appends dots rather than
 * replacing them.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.meeting.adapter.ImagePagerAdapter;
import com.zalmevio.shangyantong.meeting.adapter.MeetingShapeAdapter;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.shangyantong.widget.QCViewPager;
import com.zalmevio.widget.MeasuredGridView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MeetingDetailItemView {
    /**
     * Index of the dot currently drawn as selected. It starts at 0 because setModel draws the
     * first dot selected.
     */
    public int recordIndex = 0;
    @InjectView(R.id.meeting_name)
    TextView meetingName;
    @InjectView(R.id.floor_height)
    TextView floorHeight;
    @InjectView(R.id.meeting_area)
    TextView meetingArea;
    @InjectView(R.id.max_people)
    TextView maxPeople;
    @InjectView(R.id.meeting_money)
    TextView meetingMoney;
    @InjectView(R.id.meeting_off)
    public LinearLayout meetingOff;
    @InjectView(R.id.image_view_pager)
    QCViewPager meetingViewPager;
    @InjectView(R.id.meeting_shape)
    MeasuredGridView meetingShape;
    @InjectView(R.id.image_index_layout)
    LinearLayout indexLayout;
    @InjectView(R.id.view_pager)
    public FrameLayout frameViewPager;
    private Context context;
    /**
     * Groups the integer part in threes and drops decimals, so 1234567.8 prints as 1,234,568 under
     * DecimalFormat's default half-even rounding, with separators taken from the default locale.
     */
    NumberFormat format = new DecimalFormat("###,###,###");
    public MeetingDetailItemView(Context context, View view){
        ButterKnife.inject(this, view);
        this.context = context;
    }

    /**
     * model is read without a null check, unlike HotelIntroduceItemView.setModel, so it must not
     * be null.
     */
    public void setModel(MeetingModel model){
        meetingName.setText(model.title);
        floorHeight.setText(model.floorHeight + "m");
        meetingArea.setText(model.area +"m²");
        maxPeople.setText(model.maxPeople + "人");
        // Passes money through format, so a value of 25000 is shown as ¥ 25,000.
        meetingMoney.setText("¥ " + format.format(model.money));

        // One params object is shared by every dot. Its right margin is 7 passed through
        // ScreenUtils.dip2px, which spaces the dots apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ScreenUtils.dip2px(context,7);
        // With no image array no dots are added. Dots are appended to whatever indexLayout already
        // holds, so a second setModel call on the same view adds a second set.
        if (model.imageUrl!=null){
            for (int i=0;i<model.imageUrl.length;i++){
                ImageView imageView = new ImageView(context);
                // Only the first dot starts with the selected drawable, matching recordIndex 0 and
                // the pager's first page.
                if (i == 0){
                    imageView.setImageResource(R.drawable.particulars_dot1);
                }else{
                    imageView.setImageResource(R.drawable.particulars_dot2);
                }
                imageView.setLayoutParams(params);
                indexLayout.addView(imageView);
            }
        }
        MeetingShapeAdapter adapter = new MeetingShapeAdapter(context, model.layouts);
        meetingShape.setAdapter(adapter);
        // The pager gets the same imageUrl array the dots were built from, which lets the listener
        // below use a page position as a dot index.
        ImagePagerAdapter viewPagerAdapter = new ImagePagerAdapter(context, model.imageUrl);
        meetingViewPager.setAdapter(viewPagerAdapter);

        // setOnPageChangeListener replaces any earlier listener, so only the listener from the
        // latest setModel call stays active. The scroll callbacks are left empty.
        meetingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swaps the highlight. Moving from page 0 to page 2 gives child 0 the plain drawable,
            // gives child 2 the selected one, and stores 2 in recordIndex.
            @Override
            public void onPageSelected(int position) {
                ((ImageView)indexLayout.getChildAt(recordIndex)).setImageResource(R.drawable.particulars_dot2);
                ((ImageView)indexLayout.getChildAt(position)).setImageResource(R.drawable.particulars_dot1);
                // Updated only after both redraws, because the next page change uses it to find
                // the dot to dim.
                recordIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
