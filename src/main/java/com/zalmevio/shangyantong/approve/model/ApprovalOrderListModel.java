/*
 * Groups ApprovalOrderModel entries under one set of year, quarter, month and amount fields, plus
 * a user name.
 */
package com.zalmevio.shangyantong.approve.model;

import java.util.List;

public class ApprovalOrderListModel {
    public int year;
    public int quarter;
    public int month;
    public double amount;
    public double denyAmount;
    public List<ApprovalOrderModel> list;
    public String userName;
}
