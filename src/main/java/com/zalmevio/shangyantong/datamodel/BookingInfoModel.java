/*
 * Holds a venue's booking details parsed from JSON by Gson: parking text, business hours and a
 * numeric status. Box count and charges stay strings, so decimals like 0.1 pass through unparsed.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class BookingInfoModel {
    /**
     * park : 40元/3小时以内 0.15元/分钟 封顶100元
     * business_hours : 09:30 - 21:30
     * status : 1
     * box_num : 0
     * box_consume : 0
     * service_consume : 0.1
     */

    public String park;
    @SerializedName("business_hours")
    public String businessHours;
    public int status;
    @SerializedName("box_num")
    public String boxNum;
    @SerializedName("box_consume")
    public String boxConsume;
    @SerializedName("service_consume")
    public String serviceConsume;
}
