/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK. Payment is billing, so this
 * stand-in never takes money: payV2 answers at once that the user cancelled (resultStatus
 * "6001"), with no success result.
 *
 * paidForTests is for TEST CODE ONLY: a test may set it to true to have payV2 answer paid
 * (resultStatus "9000"). The app itself must never set it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test code only: true makes payV2 report a successful payment. */
    public static volatile boolean paidForTests = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order orderInfo. Returns the result map the app reads: resultStatus,
     * result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
