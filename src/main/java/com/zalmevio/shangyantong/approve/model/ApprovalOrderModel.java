/*
 * A flat record for one approval order row, with time, amount, restaurant, hospital and applicant
 * fields. It repeats the year, quarter, month and amount fields of ApprovalOrderListModel.
 */
package com.zalmevio.shangyantong.approve.model;

public class ApprovalOrderModel {
    public int year;
    public int quarter;
    public int month;
    public double amount;
    public double denyAmount;
    public String orderId;
    public String formId;
    public String type;
    public String status;
    public String bizType;
    /**
     * A long rather than a formatted string, unlike orderTime in JNJApproveModel.
     */
    public long diningTime;
    public double totalAmount;
    public String consumptionType;
    public String restaurantName;
    public String cityName;
    public String restImage;
    public String userName;
    public int itemType;

    public String hospitalId;
    public String hospitalName;
    public String applyReason;
    public int peopleNum;
}
