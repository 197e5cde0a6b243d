/*
 * Holds two URL strings that Gson fills from the snake_case JSON keys given in @SerializedName.
 */
package com.zalmevio.shangyantong.common.model;

import com.google.gson.annotations.SerializedName;

public class MiceUrlModel {
    @SerializedName("directional_inquiry_url")
    public String directionalInquiryUrl;
    @SerializedName("release_demand_url")
    public String releaseDemandUrl;
}
