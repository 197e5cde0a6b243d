/*
 * Meeting-room list response parsed by Gson: three thumbnail query suffixes for different sizes, a
 * suggestion text, and the rooms as MeetingPlaceModel items. The suffixes are kept as plain
 * strings apart from each room's thumbUrl.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingPlaceListModel {

    /**
     * original_thumb_postfix : ?imageMogr2/auto-orient/thumbnail/720x360!/format/jpg
     * max_thumb_postfix : ?imageMogr2/auto-orient/thumbnail/480x480!/format/jpg
     * min_thumb_postfix : ?imageMogr2/auto-orient/thumbnail/240x240!/format/jpg
     * suggestion : 总和化妆，演讲台背景墙优惠价97折，其中有一言等
     */

    @SerializedName("max_thumb_postfix")
    public String maxThumbPostfix;
    @SerializedName("min_thumb_postfix")
    public String minThumbPostfix;
    @SerializedName("original_thumb_postfix")
    public String originalThumbPostfix;
    public String suggestion;
    public List<MeetingPlaceModel> list;
}
