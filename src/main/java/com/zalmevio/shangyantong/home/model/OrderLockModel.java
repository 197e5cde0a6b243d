/*
 * Counts of orders by type; OrderLockManager reads them to choose which order list to open.
 */
package com.zalmevio.shangyantong.home.model;

public class OrderLockModel {
    public int booking;    //预约订单
    public int unsigned;
    public int takeaway;  //外卖订单
    public int total;    //所有订单
    public int afternoonTea;//下午茶订单
}
