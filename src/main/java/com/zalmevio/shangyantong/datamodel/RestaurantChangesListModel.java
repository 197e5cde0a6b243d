package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of newly listed restaurants; total counts all of them.
 */
public class RestaurantChangesListModel {
    public int total;
    public List<RestaurantDetailModel> list;
}
