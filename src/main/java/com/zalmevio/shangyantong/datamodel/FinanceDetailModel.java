/*
 * Holds one finance detail record parsed by Gson. Box counts and average money are ints, while
 * count, month, money and rate stay strings as sent.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class FinanceDetailModel {
    private static final String TAG = "FinanceDetailModel";
    @SerializedName("big_box")
    public int bigBox;

    public String count;

    @SerializedName("small_box")
    public int smallBox;

    @SerializedName("avg_money")
    public int avgMoney;

    public int sort;

    public String month;

    public String money;
    public String rate;
}
