package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

/**
 * One page of the restaurant search, with the cuisine conditions that apply to it.
 */
public class RestaurantListModel {
    public int total;
    public List<RestaurantDetailModel> list;
    @SerializedName("category_list")
    public List<ConditionModel> categoryList;
}
