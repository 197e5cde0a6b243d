/*
 * Gson target for a filter-condition response: condition_list maps to list, and each entry carries
 * its options plus default_id, type, title and img_url.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelFilterConditionListModel {
    public class ConditionModel {
        public int sid;
        public String title;
    }


    /**
     * defaultId is a String while ConditionModel.sid is an int, so matching the default to an
     * option needs a conversion.
     */
    public class HotelFilterConditionModel {
        public ConditionModel[] condition;
        @SerializedName("default_id")
        public String defaultId;
        public String type;
        @SerializedName("img_url")
        public String imgUrl;
        public String title;
    }

    @SerializedName("condition_list")
    public List<HotelFilterConditionModel> list;

}
