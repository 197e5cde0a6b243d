/*
 * Home entry item parsed by Gson: icon, title, target URL, color, an only_icon value, sort order,
 * a mobclick_id string and an optional badge.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class IndexModel {
    public String icon;
    public String title;
    public String url;
    public String color;
    @SerializedName("only_icon")
    public String onlyIcon;
    public int sort;
    @SerializedName("mobclick_id")
    public String mobclickId;
    public BadgeModel badge;
}
