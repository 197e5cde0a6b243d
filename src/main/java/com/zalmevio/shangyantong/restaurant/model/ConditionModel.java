/*
 * Holds one filter condition decoded by Gson, which may nest further conditions as distance or
 * business-area lists. getDefault picks the chosen id, and equals compares two conditions by their
 * sid, pid, value and type joined as one string.
 */
package com.zalmevio.shangyantong.restaurant.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConditionModel {
    public String title;
    public String value;
    public String type;
    public String sid;
    public String pid;
    @SerializedName("category_tips")
    public String categoryTips;
    @SerializedName("distance_list")
    public List<ConditionModel> distanceList;
    @SerializedName("business_area_list")
    public List<ConditionModel> businessAreaList;
    @SerializedName(value = "default")
    public String id;
    @SerializedName("default_id")
    public String defaultId;

    /**
     * Prefers default_id, and falls back to the JSON field named default only when default_id is
     * null or empty.
     */
    public String getDefault() {
        if (!TextUtils.isEmpty(defaultId)) {
            return defaultId;
        }
        return id;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null: sid 1, pid 2, value a and a null type give 12anull.
        return sid + pid + value + type;
    }

    @Override
    public boolean equals(Object obj) {
        return toString().equals(((ConditionModel) obj).toString());
    }
}
