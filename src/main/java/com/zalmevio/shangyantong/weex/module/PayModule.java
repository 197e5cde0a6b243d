/*
 * Starts the payAli payment flow from Weex JavaScript. A JSON string is decoded into a map, and
 * its orderId and orderNum are handed to the pay manager together with the hosting activity.
 */
package com.zalmevio.shangyantong.weex.module;

import android.text.TextUtils;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.common.QCPayManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class PayModule extends WXModule {

    @JSMethod
    public void payAli(String param) {
        // A null or empty param returns quietly, with no payment and no error.
        if(TextUtils.isEmpty(param)){
            return;
        }

        Map<String, Object> payParam = (Map) GsonConverter.decode(param, Map.class);
        QCPayManager.getInstance().payAli(
                (QCActivity) mWXSDKInstance.getContext(), payParam.get("orderId") + "", payParam.get("orderNum") + "");

    }
}
