/*
 * Plain Gson target for a city search response, holding the list, hot_list and all_list arrays and
 * the hot_total and all_total counts.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two totals are separate ints read from JSON, not derived from the list sizes. A missing
 * total reads 0.
 */
public class SearchCityListModel {
    /**
     * 填写城市列表（含搜索结果）
     */
    @SerializedName("list")
    public List<SearchCityModel> cityList;
    /**
     * 最近搜索列表
     */
    @SerializedName("hot_list")
    public List<SearchCityModel> recentCityList;
    /**
     * 所有城市列表
     */
    @SerializedName("all_list")
    public List<SearchCityModel> allCityList;
    /**
     * 最近搜索列表总数
     */
    @SerializedName("hot_total")
    public int recentListTotal;
    /**
     * 所有城市列表总数
     */
    @SerializedName("all_total")
    public int allListTotal;

}
