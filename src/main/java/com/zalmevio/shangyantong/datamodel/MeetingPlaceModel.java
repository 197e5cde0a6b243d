/*
 * One meeting room parsed by Gson: mid, its nested info_list object mapped to a MeetingInfoModel,
 * a thumbnail URL, the room name and a specification string.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingPlaceModel {

    /**
     * mid : 109
     * info_list : {"service":"是否本人签字，确认是否有违纪律或行为被吊销或撤回","acreage":"","standard":""}
     * meeting_name : 1号厅
     * specification : 90
     */

    public int mid;
    @SerializedName("info_list")
    public MeetingInfoModel infoModel;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("meeting_name")
    public String meetingName;
    public String specification;
}
