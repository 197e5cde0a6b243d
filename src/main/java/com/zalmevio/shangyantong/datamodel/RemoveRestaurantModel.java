/*
 * Plain Gson target for one offline restaurant: rid, store name, thumbnail postfix, web address,
 * offline time and reason, plus booking and recommendation flags.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * @description : 下线酒店 model<br>
 * 			      
 */
public class RemoveRestaurantModel {

    public String rid;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    public String outdoor; //网址
    @SerializedName("offline_time")
    public String offLineTime;  //下线时间
    @SerializedName("offline_reason")
    public String reason;		//下线原因
    /**
     * Both flags are ints read from JSON and are 0 when their keys are absent.
     */
    @SerializedName("is_booking")
    public int isBooking;		//有无预定
    @SerializedName("is_recommended")
    public int isRecommended; 	//有无推荐
}
