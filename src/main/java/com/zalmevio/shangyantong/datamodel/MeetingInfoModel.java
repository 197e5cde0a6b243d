/*
 * Details of one meeting room parsed by Gson: service notes, area, size standard as text, and
 * thumbnail image paths as a string array. MeetingPlaceModel holds it under info_list.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingInfoModel {

    /**
     * service : 更多会议办理服务，均需提前卖加。
     * acreage : 441
     * standard : 1尺义4.8 * 4.8 * 3.2米
     * thumb_list : ["group1/M00/00/9E/rB4vClnOdcyAMkQrAAELpg2UJno338.jpg","group1/M00/00/9E/rB4vClnOden17PqsAA6maMkBoKg852.jpg","group1/M00/00/9E/rB4vClnOdemAWGUIAAxPHrfm6Dg606.jpg"]
     */

    public String service;
    public String acreage;
    public String standard;
    @SerializedName("thumb_list")
    public String[] thumbList;

}
