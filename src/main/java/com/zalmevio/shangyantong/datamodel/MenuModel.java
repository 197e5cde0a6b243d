/*
 * Restaurant menu response parsed by Gson: store info, image suffixes, average spend, cooking
 * style, minimum fee, a notice, location and a delivery-only flag. The dish categories come as
 * MenuClassifyModel items and the structured notices as NoticeModel items.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;

import java.util.List;

public class MenuModel {


    @SerializedName("rid")
    public String rid;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("address")
    public String address;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    @SerializedName("thumb_postfix_max")
    public String thumbPostfixMax;
    /**
     * total is an int here, unlike MenuClassifyModel.total, which is a string.
     */
    @SerializedName("total")
    public int total;


    @SerializedName("category")
    public String cateGory;


    /**
     * 人均消费
     */

    @SerializedName("consume")
    public String consume;

    /**
     * 烹调方式
     */

    @SerializedName("cook_style")
    public String cookStyle;

    @SerializedName("shipping_fee_min")
    public String shoppingFeeMin;

    @SerializedName("notice")
    public String notice;

    @SerializedName("location")
    public LocationModel location;
    /**
     *  1:仅外送的标识
     */
    @SerializedName("is_only_waimai")
    public int isOnlyWaimai;

    /**
     * The JSON key list fills lists, and each entry keeps its dishes in its menu field.
     */
    @SerializedName("list")
    public List<MenuClassifyModel> lists;

    @SerializedName("notice_list")
    public List<NoticeModel> noticeList;

}
