/*
 * Runs the meeting home screen: a list of the user's hotel history under a header banner with
 * navigation buttons. A title bar fades in on scroll, and a badge counts the hotels in the
 * EnquiryManager inquiry list. onCreate injects views and builds the header, footers, adapter and
 * listeners. onStart requests the history from /hotel/historyList each time the screen becomes
 * visible, and onRequestFinish fills the adapter and picks the footers. The activity registers
 * with EnquiryManager in initView and unregisters in onDestroy, so the badge and rows follow
 * changes to the inquiry list.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCMiceUrlHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.activity.SearchActivity;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingHomeActivity extends BasicActivity implements View.OnClickListener,
        RequestHandler<ApiRequest, ApiResponse>, EnquiryManager.OnUpdateListener {

    /**
     * Request code used when opening HospitalSearchActivity; onActivityResult matches it to
     * forward the chosen hospital to HotelFilterListActivity.
     */
    private static final int SEARCH_HOSPITAL_CODE = 1001;
    private HotelAdapter hotelAdapter;
    /**
     * Backing list handed to the adapter; onRequestFinish clears and refills it, and its size
     * decides whether the empty-history footer is shown.
     */
    private List<HotelDetailModel> list = new ArrayList<HotelDetailModel>();
    /**
     * Empty-history footer with an icon and message, 140dp tall; it is added to the list only when
     * the history comes back empty.
     */
    private View footerLoadingView;
    /**
     * Fixed 20dp spacer footer kept at the bottom of the list whether or not the history is empty.
     */
    private TextView footerTextView;
    private AbsListView.LayoutParams loadingParams;

    @InjectView(R.id.meeting_home_pager_list_view)
    ListView meetingListView;
    @InjectView(R.id.meeting_home_title_bar)
    View titleBarLayout;
    @InjectView(R.id.meeting_home_dot_view)
    BadgeView badgeView;
    private HeaderViewItem headerViewItem;
    private View headerView;
    /**
     * Badge pulse animation, built on first use and restarted on every later call.
     */
    AnimatorSet set;


    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meeting_home_activity);
        ButterKnife.inject(this);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // History reloads on every start, so returning from another screen refreshes the list;
        // onCreate only builds the views.
        getData();
    }

    private void initView() {
        // The badge starts hidden when the inquiry list is empty and shows the count otherwise;
        // later changes arrive through onUpdateData.
        int count = EnquiryManager.getInstance().getCount();
        if (count <= 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(String.valueOf(count));
        }
        // The header is inflated without a parent and added before setAdapter, so it becomes list
        // position 0 and scrolls with the rows. Older platform versions require addHeaderView
        // before setAdapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.meeting_home_header_view, null);
        headerViewItem = new HeaderViewItem(headerView);
        meetingListView.addHeaderView(headerView);

        // loading layout
        loadingParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 140));
        // The footer is inflated without a parent, so the 140dp AbsListView.LayoutParams set below
        // are what size it inside the list.
        footerLoadingView = LayoutInflater.from(this).inflate(R.layout.full_loading_layout, null);
        ImageView imageView = (ImageView) footerLoadingView.findViewById(R.id.full_loading_icon);
        TextView footerText = (TextView) footerLoadingView.findViewById(R.id.full_loading_text);
        footerText.setText("您还没有预订过酒店");
        imageView.setImageResource(R.drawable.meeting_home_history_icon);
        footerLoadingView.setBackgroundColor(getResources().getColor(R.color.white));
        footerLoadingView.setLayoutParams(loadingParams);

        // foot view
        footerTextView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 20));
        footerTextView.setLayoutParams(params);
        footerTextView.setBackgroundResource(R.color.background_color);

        // The spacer is added before the first result arrives; onRequestFinish later removes and
        // re-adds footers to fix their order.
        meetingListView.addFooterView(footerTextView);
        hotelAdapter = new HotelAdapter(this);
        meetingListView.setAdapter(hotelAdapter);
        // Banner height is two thirds of screen width in integer math: a 1080px-wide screen gives
        // 1080 / 3 * 2 = 720px.
        int height = ScreenUtils.getScreenWidthPixels(this) / 3 * 2;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        headerViewItem.imageView.setLayoutParams(lps);
        // The title bar starts fully transparent over the banner and becomes opaque as the banner
        // scrolls away.
        titleBarLayout.setAlpha(0);
        final int imageViewHeight = height;
        meetingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the header has left the screen (first visible item past 0), the bar is
                // fully opaque.
                if (firstVisibleItem > 0) {
                    titleBarLayout.setAlpha(1);
                } else {
                    // Otherwise child 0 is the header, and its negative top is how far it has
                    // scrolled. Alpha is that distance divided by (banner height minus title bar
                    // height), capped at 1. With a 720px banner and a 120px bar, scrolling 300px
                    // gives 0.5. A missing child, as before layout, leaves the alpha unchanged.
                    View c = view.getChildAt(0);
                    if (c == null) {
                        return;
                    }
                    int distance = imageViewHeight - getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
                    float alpha = -c.getTop() / (float) distance;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    titleBarLayout.setAlpha(alpha);
                }
            }
        });
        // Runs when a row adds a hotel to the inquiry list; here only the badge pulse runs, while
        // the badge text is set in onUpdateData.
        hotelAdapter.setOnAddEnquiryListener(new HotelAdapter.OnAddEnquiryListener() {
            @Override
            public void onAddAnimation(View v, final HotelDetailModel model) {
                // add animation about BadgeView
                setBadgeViewAnimation();
            }
        });
        // Registered here and removed in onDestroy, so the manager holds this activity only
        // between those calls.
        EnquiryManager.getInstance().addOnUpdateListener(this);
        meetingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips header and footer positions, whose items are not
                // hotel models. parent.getAdapter() is the header-aware adapter, so position
                // already counts the header.
                if (parent.getAdapter().getItem(position) instanceof HotelDetailModel) {
                    HotelDetailModel model = (HotelDetailModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getApplicationContext(), HotelDetailActivity.class);
                    // The model travels as an intent extra, so HotelDetailModel must fit a
                    // putExtra overload.
                    intent.putExtra("model", model);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Holds the header's banner image and handles its five navigation buttons; as an inner class
     * it starts activities through the outer activity.
     */
    class HeaderViewItem implements View.OnClickListener {
        @InjectView(R.id.meeting_home_image_view)
        ImageView imageView;

        public HeaderViewItem(View view) {
            // Injects from the inflated header view, so ids resolve inside the header layout.
            ButterKnife.inject(this, view);
        }

        @OnClick({R.id.meeting_home_page_needs, R.id.meeting_home_page_browse,
                R.id.meeting_home_pager_hospital, R.id.meeting_home_pager_collect
                , R.id.meeting_home_pager_company})
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.meeting_home_page_needs:
                    // Uses the String overload of startActivity with the demand URL from
                    // QCMiceUrlHelper.
                    startActivity(QCMiceUrlHelper.getInstance().getMiceUrlModel().releaseDemandUrl);
                    break;
                case R.id.meeting_home_page_browse:
                    intent = new Intent(MeetingHomeActivity.this, HotelFilterListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.meeting_home_pager_hospital:
                    intent = new Intent(MeetingHomeActivity.this, HospitalSearchActivity.class);
                    // The same type value 1 is sent to SearchActivity from the top search box.
                    intent.putExtra("type", 1);
                    // Started for a result, so onActivityResult can forward the hospital picked
                    // under SEARCH_HOSPITAL_CODE.
                    startActivityForResult(intent, SEARCH_HOSPITAL_CODE, 1);
                    break;
                case R.id.meeting_home_pager_collect:
                    intent = new Intent(MeetingHomeActivity.this, MyCollectionHotelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.meeting_home_pager_company:
                    intent = new Intent(MeetingHomeActivity.this, CompanyProcurementActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * The first call builds the set, and later calls only restart it. The badge grows from 1 to
     * 1.4 on both axes, then shrinks back. Each animator runs 300ms, so one pulse lasts about
     * 600ms.
     */
    public void setBadgeViewAnimation() {
        if (set != null) {
            set.start();
            return;
        }
        set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(badgeView, "scaleX", 1f, 1.4f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(badgeView, "scaleY", 1f, 1.4f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(badgeView, "scaleX", 1.4f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(badgeView, "scaleY", 1.4f, 1f);
        set.play(animator1).with(animator2);
        set.play(animator3).with(animator4);
        // The shrink pair starts only after animator2 ends, so it follows the grow instead of
        // running alongside it.
        set.play(animator3).after(animator2);
        set.setDuration(300);
        set.start();
    }

    /**
     * Handles the three buttons bound by the activity injector; header buttons go to
     * HeaderViewItem.onClick instead.
     */
    @OnClick({R.id.meeting_home_back_icon, R.id.meeting_home_pager_shopping, R.id.meeting_home_pager_input})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_home_back_icon:
                finish();
                break;
            case R.id.meeting_home_pager_input:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.meeting_home_pager_shopping:
                // The inquiry list opens only when the manager holds at least one hotel; otherwise
                // a centered toast asks the user to pick hotels first.
                if (EnquiryManager.getInstance().getCount() == 0) {
                    showCenterToast("请先选择酒店再询价");
                    return;
                }
                intent = new Intent(this, EnquiryListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reuses the returned intent with its extras and redirects it to HotelFilterListActivity,
        // so the hospital choice reaches the filter screen.
        if (requestCode == SEARCH_HOSPITAL_CODE && resultCode == RESULT_OK) {
            data.setClass(this, HotelFilterListActivity.class);
            startActivity(data);
        }
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates are added only when QCLocateHelper reports state 2; otherwise the request is
        // sent with an empty parameter map.
        if (2 == QCLocateHelper.getInstance().getLocateState()) {
            double longitude = QCLocateHelper.getInstance().getBDLocation().getLongitude();
            double latitude = QCLocateHelper.getInstance().getBDLocation().getLatitude();
            params.put("lng", String.valueOf(longitude));
            params.put("lat", String.valueOf(latitude));
        }
        BaseApiRequest historyRequest = new BaseApiRequest("/hotel/historyList", "POST");
        historyRequest.setParams(params);
        // The response comes back to this activity's RequestHandler callbacks, and only
        // onRequestFinish acts on it.
        HttpServiceUtil.Companion.postApiByOld(historyRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // Status 0 is the only case that replaces the list; any other status keeps the previous
        // rows but still resets the footers below.
        if (resultModel.status == 0) {
            HotelListModel listModel = GsonConverter.decode(resultModel.data, HotelListModel.class);
            // A null list in the payload becomes empty, so the empty-history footer is shown.
            if (listModel.list == null) {
                listModel.list = new ArrayList<HotelDetailModel>();
            }
            list.clear();
            list.addAll(listModel.list);
            hotelAdapter.setList(list, listModel.total);
            hotelAdapter.notifyDataSetChanged();
        }
        // Both footers are removed before re-adding, so repeated loads never stack duplicates. The
        // order is fixed: the empty-history view sits above the spacer when the list is empty, and
        // the spacer stands alone otherwise.
        meetingListView.removeFooterView(footerTextView);
        meetingListView.removeFooterView(footerLoadingView);
        if (list.size() != 0) {
            meetingListView.addFooterView(footerTextView);
        } else {
            meetingListView.addFooterView(footerLoadingView);
            meetingListView.addFooterView(footerTextView);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
    }

    @Override
    public void onUpdateData(List<Object> hotels) {
        // Hides the badge at zero and shows the new count otherwise, then redraws the rows with
        // the changed inquiry list.
        badgeView.setText(String.valueOf(hotels.size()));
        if (hotels.size() == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(String.valueOf(hotels.size()));
            badgeView.setVisibility(View.VISIBLE);
        }
        hotelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling back into a destroyed activity.
        EnquiryManager.getInstance().removeOnUpdateListener(this);
    }
}
