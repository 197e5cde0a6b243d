/*
 * One payment channel as decoded by Gson; the presenter reads type to choose the payment flow, and
 * the view renders the rest.
 */
package com.zalmevio.shangyantong.pay.model;

import com.google.gson.annotations.SerializedName;

public class PayChannelModel {
    @SerializedName("channel_type")
    public int type;
    public String icon;
    public String title;
    public @SerializedName("channel_description") String description;
    public @SerializedName("hint") int hint;
}
