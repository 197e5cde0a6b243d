/*
 * Plain Gson target with a total string and a list of past address strings read from the list key.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutHistoryAddressModel {
    public String total;

    @SerializedName("list")
    public List<String> addresses;
}
