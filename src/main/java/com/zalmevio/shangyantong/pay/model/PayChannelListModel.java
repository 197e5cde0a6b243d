/*
 * Holds the decoded payment-configuration response: the channel list, a help-page URL, and whether
 * an explanatory text must be shown before paying.
 */
package com.zalmevio.shangyantong.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayChannelListModel {

    public List<PayChannelModel> list;

    @SerializedName("problem_url")
    public String problemUrl;

    @SerializedName("need_pre_payment_info")
    public boolean needPrePaymentInfo;

    @SerializedName("pre_payment_info")
    public String prePaymentInfo;
}
