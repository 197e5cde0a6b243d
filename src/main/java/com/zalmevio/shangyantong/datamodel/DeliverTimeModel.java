/*
 * Carries delivery options parsed by Gson: fees, notices, invoice details, and a list of dates,
 * each with its time slots. getMap and getDates build lookup structures from list on their first
 * call and cache them, so later changes to list are not seen. If list is still null on that first
 * call, an empty result stays cached.
 */
package com.zalmevio.shangyantong.datamodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliverTimeModel {
    public String notice = null;//默认配送时间通知
    public List<TimeModel> list;

    @SerializedName("shipping_fee")
    public String shippingFee;
    private HashMap<String, List<String>> map;
    private List<String> dates;
    @SerializedName("need_order_hint")
    public int needOrderHint;
    @SerializedName("order_hint_url")
    public String orderHintUrl;

    @SerializedName("packing_box_fee")
    public String packingBoxFee;
    public String prompt;

    @SerializedName("tax_identification_number")
    public String companyIdentifyNumber;

    @SerializedName("company_invoice_title")
    public String companyInvoiceTitle;

    @SerializedName("delivery_time")
    public String deliveryTime; //立即配送时间

    @SerializedName("meal_description")
    public String mealDescription; //取餐注意

    @SerializedName("invoice_explain")
    public String invoiceExplain; //发票反馈

    /**
     * A HashMap keeps no date order, so callers that need order use getDates. If a date repeats,
     * the map keeps the slots of the last entry.
     */
    public HashMap<String,List<String>> getMap(){
        if(map!=null) return map;
        map = new HashMap<>();
        if(list!=null){
            for(int i=0;i<list.size();i++){
                // This edits the first TimeModel's own slot list, so the label also shows up in
                // list. Because the map is cached first, the label is added only once per
                // instance.
                if(i==0&&!TextUtils.isEmpty(deliveryTime)){
                    list.get(i).time.add(0, "立即配送");
                }
                TimeModel time = list.get(i);
                map.put(time.date, time.time);
            }
        }
        return map;
    }

    public List<String> getDates(){
        if(dates!=null) return dates;
        dates = new ArrayList<>();
        if(list!=null){
            for(TimeModel time:list){
                dates.add(time.date);
            }
        }
        return dates;
    }

}
