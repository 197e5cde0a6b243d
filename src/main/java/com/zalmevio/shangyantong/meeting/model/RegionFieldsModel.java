/*
 * Gson target for region filter data: area_list maps to titled groups of DistanceModel entries,
 * and default_id is read as an int.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.datamodel.DistanceModel;

import java.util.List;

public class RegionFieldsModel {

    public class RegionListModel {
        public String title;
        public List<DistanceModel> list;
    }

    @SerializedName("area_list")
    public List<RegionListModel> areaList;

    @SerializedName("default_id")
    public int defaultId;


}
