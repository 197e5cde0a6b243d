/*
 * Wraps a single CostExcessModel under the field name quota.
 */
package com.zalmevio.shangyantong.order.model;

public class QuotaCostExcessModel {
    public CostExcessModel quota;
}
