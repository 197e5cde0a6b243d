/*
 * Shows a read-only page of device, app and account details, one labelled row per entry. onCreate
 * collects label/value pairs into an ordered map, then walks that map and adds a row view for each
 * pair to a vertical layout. Values are read once at creation and are not refreshed while the page
 * stays open.
 */
package com.zalmevio.shangyantong.activity;

import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.utils.DeviceUtils;
import com.zalmevio.utils.NetworkUtils;
import com.zalmevio.utils.SystemUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicInfoActivity extends BasicActivity {

    private VerticalLineLayout layout;
    /**
     * LinkedHashMap keeps insertion order, so rows appear in the order initData puts them; a
     * repeated key would overwrite its value but keep its first position.
     */
    private Map<String, String> map = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle("信息采集");
        setContentView(R.layout.activity_basic_info);

        layout = (VerticalLineLayout) findViewById(R.id.ll_basic_info);

        // initData must run before initView, because with the map still empty initView would add
        // no rows.
        initData();
        initView();
    }

    private void initView(){
        for (String key: map.keySet()){
            layout.addView(getView(key,map.get(key)));
        }
    }

    private void initData(){
        // Reads the static API domain that DebugActivity sets, so the page reflects whatever
        // domain is active when it opens.
        map.put("APIDomain",WholeApi.apiDomain.url);
        map.put("企业", QCVersionManager.getInstance().getSchemeValue());
        map.put("APP版本", SystemUtils.getVersionName(this));
        map.put("Android版本", String.valueOf(DeviceUtils.getAPIVersion()));
        map.put("手机型号", DeviceUtils.getPhoneModel());
        map.put("手机版本",DeviceUtils.getAndroidVersion());
        map.put("网络类型", NetworkUtils.getCurrentNetworkType(this));
        // Width and height are joined with an asterisk, for example 1080*1920.
        map.put("屏幕分辨率", ScreenUtils.getScreenWidthPixels(this) + "*" + ScreenUtils.getScreenHeightPixels(this));
        map.put("序列号", DeviceUtils.getSerial());
        map.put("阿里推送DeviceId", AppContext.getInstance().deviceId);
        map.put("token", QCAccountManager.getInstance().getToken());
    }

    /**
     * Builds one row with 15dp side padding and 10dp top and bottom padding; multi-line,
     * selectable value text lets long entries such as the token wrap and be copied.
     */
    private View getView(String title,String value){
        HorizontalItemView itemView = new HorizontalItemView(this);
        itemView.setPadding(ScreenUtils.dip2px(this,15),ScreenUtils.dip2px(this,10),ScreenUtils.dip2px(this,15),ScreenUtils.dip2px(this,10));
        itemView.setTitleText(title);
        itemView.setValueText(value);
        itemView.setHideArrow(true);
        itemView.setSingleLine(false);
        itemView.getTypeValueView().setTextIsSelectable(true);
        itemView.setType(1);

        return itemView;
    }
}
