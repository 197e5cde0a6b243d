/*
 * Gson-mapped app update record whose comment field holds a nested JSON text listing what the
 * update added and changed.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zalmevio.datamodel.GsonConverter;

import java.util.List;

public class UpdateModel {
    public int important;
    public String url;
    public String information;
    public String comment;
    public String system;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("version_code")
    public String versionCode;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("app_name")
    public String appName;

    /**
     * Re-parses comment as a JSON object on every call and returns the strings under "addItems"; a
     * missing or empty array gives null rather than an empty list.
     */
    public List<String> getAddedContents() {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(comment, JsonObject.class);
        JsonArray modules = jsonObject.getAsJsonArray("addItems");
        if (modules != null && modules.size() > 0) {
            return GsonConverter.decodeToList(modules, String.class);
        } else {
            return null;
        }
    }

    /**
     * Same steps as getAddedContents but reads the "updateItems" array, again returning null when
     * it is absent or empty.
     */
    public List<String> getUpdateContents() {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(comment, JsonObject.class);
        JsonArray modules = jsonObject.getAsJsonArray("updateItems");
        if (modules != null && modules.size() > 0) {
            return GsonConverter.decodeToList(modules, String.class);
        } else {
            return null;
        }
    }
}
