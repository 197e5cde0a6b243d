/*
 * Sets the order list's title and page tag from a biz_type value. onCreate reads biz_type from the
 * JSON in the data extra when that extra is non-empty. Otherwise it reads the launching URI's
 * query, or the biz_type extra when there is no URI. afternoon_tea selects the afternoon-tea title
 * and tag, and any other value, including null, selects the takeaway ones. initTag then returns
 * the tag set in onCreate.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;

import java.util.Map;

public class TakeoutOrderListActivity extends BasicActivity {

    private String tag;
    private String bizType = "";
    // 午茶订单
    public static String BIZ_TYPE_TEA = "afternoon_tea";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeout_order_list);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String jsonStringData = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(jsonStringData)) {
            Map<String, Object> temp = JSON.parseObject(jsonStringData, Map.class);
            if (temp != null) {
                // When the key is missing, String.valueOf turns it into the text "null", which
                // falls through to the takeaway branch.
                bizType = String.valueOf(temp.get("biz_type"));
            }
        } else {
            if (uri==null) {
                bizType = intent.getStringExtra("biz_type");
            } else {
                bizType = uri.getQueryParameter("biz_type");
            }
        }

        if (BIZ_TYPE_TEA.equals(bizType)) { // 设置title
            getTitleBar().setTitle("下午茶订单");
            tag = "app_page_afternoon_orderlist";
        } else {
            getTitleBar().setTitle("外卖订单");
            tag = "app_page_takeaway_orderlist";
        }
    }

    @Override
    public String initTag() {
        return tag;
    }


}
