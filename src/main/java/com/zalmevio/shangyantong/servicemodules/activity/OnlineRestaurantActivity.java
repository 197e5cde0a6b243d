/*
 * Shows the newly listed restaurants page under a fixed title and page tag. When this activity is
 * the list data source's context, the data source requests type 1.
 */
package com.zalmevio.shangyantong.servicemodules.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;

/**
 * 展示新增上架餐厅信息的 Activity
 */
public class OnlineRestaurantActivity extends BasicActivity {

    /**
     * @description 新增上架
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_restaurant_activity);
        getTitleBar().setTitle("新增上架");
    }

    @Override
    public String initTag() {
        return "app_page_recentonline";
    }

}
