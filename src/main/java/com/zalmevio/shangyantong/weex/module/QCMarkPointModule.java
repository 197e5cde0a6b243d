/*
 * Forwards analytics calls from Weex JavaScript to MobclickManager. Named events carry a decoded
 * JSON parameter map, and page views are reported by mapping beginLogPageView and endLogPageView
 * onto onResume and onPause for the page name. init only stores the key and user id in fields.
 */
package com.zalmevio.shangyantong.weex.module;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.log.model.LogMarkModel;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class QCMarkPointModule extends WXModule {

    private String apiKey;
    private String userId;

    @JSMethod
    public void init(String apiKey, String userId) {
        this.apiKey = apiKey;
        this.userId = userId;

    }

    @JSMethod
    public void event(String eventName, String eventParam) {

        Map<String, Object> param = new HashMap<String, Object>();
        // A null or empty eventParam sends an empty map rather than null; otherwise the JSON is
        // decoded as a Map<String, Object>.
        if (!TextUtils.isEmpty(eventParam)) {
            param = (Map) GsonConverter.decode(eventParam, new TypeToken<Map<String, Object>>() {
            }.getType());
        }

        MobclickManager.onEvent(mWXSDKInstance.getContext(), eventName, param);
    }

    @JSMethod
    public void beginLogPageView(String pageName, String pageParam) {
        // pageParam is accepted but not passed on; the page name alone pairs this call with
        // endLogPageView.
        MobclickManager.onResume(mWXSDKInstance.getContext(),pageName);
    }

    @JSMethod
    public void endLogPageView(String pageName, String pageParam) {
        MobclickManager.onPause(mWXSDKInstance.getContext(),pageName);
    }

    public void addNewMarkPoint(LogMarkModel markPointModel){
    }

}
