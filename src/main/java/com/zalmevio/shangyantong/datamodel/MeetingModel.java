/*
 * One meeting venue summary parsed by Gson: price as a string, rid, store name and size text.
 * Image paths are in thumbList, and thumbPostfix is a query-string suffix for thumbnails, as the
 * sample shows.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingModel {
    /**
     * consume : 1800.00
     * rid : 12
     * store_name : 深圳台西酒店
     * specification : 4m * 7.8m
     * thumb_list : ["group1/M00/00/FC/rB4vDFoOYBOAADScAAIhrFpSbrw176_m.jpg"]
     * thumb_postfix : ?imageMogr2/thumbnail/720x360/format/jpg
     */

    public String consume;
    public int rid;
    @SerializedName("store_name")
    public String storeName;
    public String specification;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    @SerializedName("thumb_list")
    public String[] thumbList;

}
