/*
 * Lists the hotels held by the EnquiryManager singleton and builds an inquiry link from them.
 * onCreate injects views, registers for manager updates and loads the list; each manager update
 * reloads it, and onDestroy unregisters. When an adapter row reports a hotel through updateData,
 * that hotel is deleted from the manager and the list refreshed. The enquiry button joins every
 * stored hotel id into a query fragment and passes the finished URL to startActivity.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCMiceUrlHelper;
import com.zalmevio.shangyantong.meeting.adapter.EnquiryListAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;

import java.util.List;

public class EnquiryListActivity extends BasicActivity implements View.OnClickListener,
        EnquiryListAdapter.OnCallBackListener, EnquiryManager.OnUpdateListener {
    @InjectView(R.id.enquiry_listview)
    ListView enquiryListView;
    @InjectView(R.id.loading_layout)
    LinearLayout loadingLayout;
    List<Object> hotelLists;
    EnquiryListAdapter listAdapter;
    /**
     * Reused buffer for the hotel_id fragment; onClick empties it first so repeated taps never
     * accumulate ids.
     */
    private StringBuffer hotelIds = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_list);
        ButterKnife.inject(this);
        getTitleBar().setTitle("询价清单");
        EnquiryManager.getInstance().addOnUpdateListener(this);
        getStoreData();
    }

    public void getStoreData() {
        hotelLists = EnquiryManager.getInstance().getAll();
        // loadingLayout acts as the empty-state view: it is shown when the manager holds no hotels
        // and hidden once an adapter is set.
        if (hotelLists != null && hotelLists.size() > 0) {
            listAdapter = new EnquiryListAdapter(this, hotelLists);
            listAdapter.setOnCallBackListener(this);
            enquiryListView.setAdapter(listAdapter);
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.enquiry_btn)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enquiry_btn) {
            hotelIds.setLength(0);
            hotelIds.append("hotel_id=");
            // Each entry is cast to HotelDetailModel and followed by a comma, so hotels 12 and 34
            // give hotel_id=12,34, with a trailing comma.
            for (Object hotel : hotelLists) {
                hotelIds.append(((HotelDetailModel) hotel).hotelId + ",");
            }
            String url = QCMiceUrlHelper.getInstance().getMiceUrlModel().directionalInquiryUrl;
            // The link's url query parameter is decoded, gets &hotel_id=... appended, and is
            // re-encoded after the text before the first "url". For example, base?url=p%3Fa%3D1
            // becomes base?url= followed by the encoding of p?a=1&hotel_id=12,.
            String[] split = url.split("url");
            Uri uri = Uri.parse(url);
            String url_param = uri.getQueryParameter("url");
            url = split[0] + "url=" + Uri.encode(url_param + "&" + hotelIds);
            startActivity(url);
        }
    }

    @Override
    public void updateData(Object hotelId) {
        EnquiryManager.getInstance().deleteHotel(hotelId.toString());
        hotelLists = EnquiryManager.getInstance().getAll();
        listAdapter.setList(hotelLists);
        listAdapter.notifyDataSetChanged();
        if (hotelLists == null || hotelLists.size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateData(List<Object> hotels) {
        getStoreData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EnquiryManager.getInstance().removeOnUpdateListener(this);
    }
}
