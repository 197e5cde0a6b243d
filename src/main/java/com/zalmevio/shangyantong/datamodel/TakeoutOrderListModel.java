/*
 * Gson-mapped takeout order list: a total plus one TakeoutOrderModel per order, with snake_case
 * JSON keys such as "order_state" bound to camelCase fields by @SerializedName.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutOrderListModel {
    /**
     * Total order count as sent by the server; it is a separate value from list.size().
     */
    public int total;
    public List<TakeoutOrderModel> list;

    /**
     * One order entry; the state and type codes are held as plain ints, and money, dates and phone
     * as raw strings.
     */
    public class TakeoutOrderModel {

        public String oid;
        public String money;
        @SerializedName("order_state")
        public int orderState;
        @SerializedName("order_type")
        public int orderType;
        @SerializedName("order_title")
        public String orderTitle;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("store_phone")
        public String storePhone;
        @SerializedName("delivery_date")
        public String deliveryDate;
        @SerializedName("delivery_clock")
        public String deliveryClock;

    }
}
