/*
 * Holds one notice entry decoded by Gson from the keys icon, title, content and attach_info.
 */
package com.zalmevio.shangyantong.restaurant.model;

import com.google.gson.annotations.SerializedName;

public class NoticeModel {
    @SerializedName(value = "icon")
    public String iconUrl;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "attach_info")
    public String attachInfo;

}
