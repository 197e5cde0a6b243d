/*
 * Gson target for a sort-option response: sort_list maps to list, and each entry holds a title,
 * sid and type as strings.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelFilterSortListModel {

    public class HotelFilterSortModel{
        public String title;
        public String sid;
        public String type;

    }

    @SerializedName("sort_list")
    public List<HotelFilterSortModel> list;
}
