package com.zalmevio.shangyantong.pay.model;

import java.util.Map;

/**
 * The map PayTask.payV2 returns, read by its keys. A resultStatus of "9000" means paid.
 */
public class AlipayResultModel {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResultModel(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
