/*
 * Shows one meeting place built only from intent extras, with no loading. It shows an image pager
 * with a "page/count" counter when there are images, then three text rows that hide themselves
 * when their value is empty. initView must run after setContentView because it looks up views in
 * that layout. showIndex relies on imageCount, which initView sets once before any page can be
 * selected.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.meeting.adapter.ImagePagerAdapter;

/**
 * Details of one meeting place: its images, area, standard and services. Everything comes from
 * the starting intent (extras "images", "acreage", "standard", "service", "meetingName").
 */
public class MeetingDetailActivity extends BasicActivity {

    private TextView indexText;
    private int imageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        getTitleBar().setTitle(getIntent().getStringExtra("meetingName"));
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_meeting_detail";
    }

    private void initView() {
        String[] images = getIntent().getStringArrayExtra("images");
        // Set before the pager and its listener, so the "/count" part is right from the first call
        // to showIndex.
        imageCount = images == null ? 0 : images.length;
        View imageLayout = findViewById(R.id.meeting_detail_image_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.meeting_detail_view_pager);
        indexText = (TextView) findViewById(R.id.meeting_detail_index_text);
        // With no images, the whole image area is hidden, the pager gets no adapter, and the index
        // text is never filled.
        if (imageCount == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            viewPager.setAdapter(new ImagePagerAdapter(this, images));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndex(position);
                }
            });
            // onPageSelected does not fire for the first page, so the counter is filled by hand;
            // with three images, it reads "1/3".
            showIndex(0);
        }

        // The area comes as a bare number of square metres, e.g. "441".
        String acreage = getIntent().getStringExtra("acreage");
        // An empty or missing acreage becomes null, so setRow hides the row instead of showing a
        // bare "m²".
        setRow(R.id.meeting_detail_acreage_layout, R.id.meeting_detail_acreage_text,
                TextUtils.isEmpty(acreage) ? null : acreage + "m²");
        setRow(R.id.meeting_detail_standard_layout, R.id.meeting_detail_standard_text,
                getIntent().getStringExtra("standard"));
        setRow(R.id.meeting_detail_service_layout, R.id.meeting_detail_service_text,
                getIntent().getStringExtra("service"));
    }

    /**
     * Shows "page/count", e.g. "1/3" on the first of three images.
     */
    private void showIndex(int position) {
        indexText.setText((position + 1) + "/" + imageCount);
    }

    /**
     * A row without a value is hidden.
     */
    private void setRow(int layoutId, int textId, String value) {
        if (TextUtils.isEmpty(value)) {
            findViewById(layoutId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(textId)).setText(value);
        }
    }
}
