/*
 * Distance filter entry parsed by Gson. The JSON key default is a Java keyword, so it is mapped to
 * defaultId, and distanceList holds the selectable conditions.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel;

import java.util.List;

public class DistanceModel {

    /**
     * sid : 2
     * default : 1
     * type : distance_range
     * pid : 702
     * title : 距离范围些
     */

    public int sid;
    @SerializedName("default")
    public String defaultId;
    public String type;
    public String pid;
    public String title;

    @SerializedName("distance_list")
    public List<HotelFilterConditionListModel.ConditionModel> distanceList;
}
