package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of the user's collected restaurants; total counts all of them.
 */
public class MyCollectionListModel {
    public int total;
    public List<RestaurantDetailModel> list;
}
