/*
 * Popular-restaurant block parsed by Gson: a title, a default hint, an entry name and URL, the
 * restaurants to show as RestaurantDetailModel items, and recommendation entries as
 * RecommendNavigationModel items.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeHotRestaurantModel {

    /**
     * title : 热门餐厅
     * default_hint : 发现更多
     * entrance_name : 美食
     */

    public String title;
    @SerializedName("default_hint")
    public String defaultHint;
    @SerializedName("entrance_name")
    public String entranceName;
    @SerializedName("entrance_url")
    public String entranceUrl;

    @SerializedName("store_list")
    public List<RestaurantDetailModel> storeList;

    @SerializedName("recommend_list")
    public List<RecommendNavigationModel> recommendList;

}
