package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

/**
 * One page of the takeaway restaurant list, with the category conditions that apply to it.
 */
public class RestaurantListsModel {
    public int total;
    public List<RestaurantModel> list;
    @SerializedName("category_list")
    public List<ConditionModel> categoryList;
}
