/*
 * Wraps an inflated hotel-introduction view. The constructor binds its name label, button and list
 * through ButterKnife, and setModel shows the hotel name and hands the hotel's service list to a
 * HotelIntroduceDialogAdapter on the list view. setModel relies on the fields the constructor
 * binds.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.meeting.adapter.HotelIntroduceDialogAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelServiceConfigurationModel;

import java.util.List;

public class HotelIntroduceItemView {
    @InjectView(R.id.hotel_name)
    TextView hotelName;
    /**
     * Public, unlike the other bound views, so code outside this package can reach it.
     */
    @InjectView(R.id.bottom_layout)
    public TextView btn;
    @InjectView(R.id.hotel_list_view)
    ListView hotelListView;
    private Context context;
    public HotelIntroduceItemView(Context context, View view){
        ButterKnife.inject(this, view);
        this.context = context;
    }

    public void setModel(HotelDetailModel hotelDetailModel){
        // A null model leaves every view untouched. A model with no service configuration still
        // gets its name shown, and the adapter then receives a null list.
        if (hotelDetailModel!=null){
            List<HotelServiceConfigurationModel> data = null;
            if (hotelDetailModel.serviceConfigurationListModel != null){
                data = hotelDetailModel.serviceConfigurationListModel.list;
            }
            hotelName.setText(hotelDetailModel.hotelName);
            HotelIntroduceDialogAdapter adapter = new HotelIntroduceDialogAdapter(context, data);
            hotelListView.setAdapter(adapter);
        }
    }
}
