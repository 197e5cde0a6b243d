package com.zalmevio.shangyantong.lillyrestaurant.model;

import java.util.List;

/**
 * One page of the restaurant library; total counts all matches. Its entries are this package's
 * RestaurantModel, unlike datamodel.RestaurantListModel.
 */
public class RestaurantListModel {
    public int total;
    public List<RestaurantModel> list;
}
