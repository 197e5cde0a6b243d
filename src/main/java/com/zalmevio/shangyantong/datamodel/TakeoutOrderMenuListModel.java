/*
 * Gson-mapped menu line of a takeout order: a dish name, a count and a price kept as a string.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class TakeoutOrderMenuListModel {

    public int count;
    public String price;
    @SerializedName("menu_name")
    public String menuName;
}
