/*
 * Hosts the list of delisted restaurants. It picks the booked-before or recent variant from the
 * launching URI's type query parameter, then sets the page tag and title to match. The type field
 * is public so that the list data source can read it when this activity is its context.
 */
package com.zalmevio.shangyantong.servicemodules.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;

/**
 * 包含最近下架和我预订过的下架餐厅的Activity，用type来区别
 */

public class OfflineRestaurantActivity extends BasicActivity {

    //页面统计标签
    private String tag;
    //type用来区分是预订过下架还是最近下架
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();

        // Without a URI, type and tag stay null and the title is not set.
        if (data != null){
            type = data.getQueryParameter("type");
            tag = "app_page_recentoffline";
            String title =  "最近下架";
         // Only "3" selects the booked-before variant. Any other value, including a missing one,
         // is normalised to "2", so with a URI present the data source sends either "2" or "3".
         if(!TextUtils.isEmpty(type) && type.equals("3")){
             tag = "app_page_mybooking_offline";
             title =  "我预订过的下架餐厅";
            }else{
             type = "2";
        }
            getTitleBar().setTitle(title);
    }
        setContentView(R.layout.offline_restaurant_activity);

        }

    @Override
    public String initTag() {
        return tag;
    }
}
