package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Entries of the order-management menu.
 */
public class OrderManagerListModel {
    public List<OrderManagerModel> list;
}
