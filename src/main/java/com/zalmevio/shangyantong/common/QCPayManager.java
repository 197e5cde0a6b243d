/*
 * Starts an Alipay payment. payAli shows a progress dialog, then posts an order-signing request
 * with the order ID and number, and the reply goes to an AliPayRequest bound to the same activity.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class QCPayManager {

    private static class SingletonHolder{
        private static QCPayManager INSTANCE = new QCPayManager();
    }

    public static QCPayManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void payAli(QCActivity activity, String orderId, String orderNum){
        DialogUtils.showProgressDialog(activity, true, "请稍候...");

        Map<String, String> params = new HashMap<>();
        // paymentType "3" and clientId "1" are fixed values sent on every call to payAli.
        params.put("paymentType", "3");
        params.put("orderNum", orderNum);
        params.put("orderId", orderId);
        params.put("clientId","1");

        BaseApiRequest request = new BaseApiRequest(WholeApi.PAY_GET_ORDER_SING, "POST");
        request.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(request, new AliPayRequest(activity));
    }
}
