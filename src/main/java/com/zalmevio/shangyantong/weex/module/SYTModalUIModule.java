/*
 * Adds a debug log call and an order-policy popup to the base modal module. The popup view is
 * created lazily and kept in a field, so repeated calls reuse one window and only refresh its
 * title and button handlers. A tapped button reports "left" or "right" to the callback and then
 * dismisses the popup.
 */
package com.zalmevio.shangyantong.weex.module;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.order.widget.AddOrderHintView;
import com.zalmevio.weex.module.ModalUIModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

public class SYTModalUIModule extends ModalUIModule {


    @JSMethod
    public void log(String log) {
        QCLog.d(log);
    }

    @JSMethod(uiThread = true)
    public void showOrderPolicyAlert(String params, final JSCallback callback) {
        String title = null;
        String leftBtnTitle = null;
        String rightBtnTitle = null;
        try {
            // params arrives URL-encoded JSON. On any decode or parse failure all three texts stay
            // null and the popup is still shown.
            JSONObject jsObj = JSON.parseObject(URLDecoder.decode(params, "utf-8"));
            title = jsObj.getString("title");
            leftBtnTitle = jsObj.getString("left");
            rightBtnTitle = jsObj.getString("right");
        } catch (Exception e) {
            WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
        }

        if(addOrderHintView == null){
            addOrderHintView = new AddOrderHintView(mWXSDKInstance.getContext());
        }

        // The popup is opened only when it is not already visible, so a second call does not stack
        // windows; the title and buttons below are reset either way.
        if(!addOrderHintView.isShowing()){
            addOrderHintView.showPopupWindow();
        }

        addOrderHintView.setTitle(title);

        addOrderHintView.setLeftBtnText(leftBtnTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is invoked without a null check, so callers must pass one.
                callback.invoke("left");
                addOrderHintView.dismiss();
            }
        });

        addOrderHintView.setRightBtnText(rightBtnTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.invoke("right");
                addOrderHintView.dismiss();
            }
        });

    }

    AddOrderHintView addOrderHintView;
}
