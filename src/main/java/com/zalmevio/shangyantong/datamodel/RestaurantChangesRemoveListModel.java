package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of delisted restaurants; total counts all of them.
 */
public class RestaurantChangesRemoveListModel {
    public int total;
    public List<RemoveRestaurantModel> list;
}
