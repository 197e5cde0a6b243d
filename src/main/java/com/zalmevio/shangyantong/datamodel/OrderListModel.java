package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of booking orders; total counts all of them.
 */
public class OrderListModel {
    public int total;
    public List<OrderDetailModel> list;
}
