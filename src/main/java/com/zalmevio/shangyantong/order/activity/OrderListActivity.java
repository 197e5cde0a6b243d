/*
 * Shows the booking order list screen: it only sets its layout and title bar text and reports its
 * page tag through initTag.
 */
package com.zalmevio.shangyantong.order.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;

public class OrderListActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        getTitleBar().setTitle("预订订单");
    }

    @Override
    public String initTag() {
        return "app_page_booking_orderlist";
    }
}
