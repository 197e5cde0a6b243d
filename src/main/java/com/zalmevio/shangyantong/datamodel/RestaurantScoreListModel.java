package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of a restaurant's ratings; total counts all of them.
 */
public class RestaurantScoreListModel {
    public int total;
    public List<RestaurantScoreModel> list;
}
