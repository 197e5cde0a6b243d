/*
 * Plain data holder for one store's details, with public fields and no behavior. Every field is a
 * String, including coordinates, price, rating and the is-prefixed flags, except indoorUrls, which
 * is a String array.
 */
package com.zalmevio.shangyantong.aglaia.model;

public class AglaiaStoreDetailModel  {
    public String rid;
    public String sourceId;
    public String name;
    public String phone;
    public String address;
    public String[] indoorUrls;
    public String outdoorUrl;
    public String adcode;
    public String statusHint;
    public String status;
    public String price;
    public String category;
    public String longitude;
    public String latitude;
    public String region;
    public String district;
    public String isRecommend;
    public String isMyApply;
    public String isCollection;
    public String type;
    public String agentPayingHours;
    public String openingTime;
    public String storeID;
    public String rating;
}
