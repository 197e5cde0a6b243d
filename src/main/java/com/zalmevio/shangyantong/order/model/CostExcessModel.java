/*
 * Carries a quota cap and the amount used so far for one year-month period.
 */
package com.zalmevio.shangyantong.order.model;

public class CostExcessModel {
    public double maxTotalAmount; //封顶金额
    public double usedTotalAmount; //累计使用金额
    public String yearMonth; //年月
}
