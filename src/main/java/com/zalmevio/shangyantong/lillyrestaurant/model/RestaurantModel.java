/*
 * Holds one restaurant record as Gson fills it, with several JSON keys renamed through
 * SerializedName, and maps its approval status to display values. Each mapping method calls
 * getStatus, which turns a null or empty status into an empty string and upper-cases the rest. So
 * "approve_wait" takes the same branch as "APPROVE_WAIT". Any other value gets an empty label, or
 * 0 from the resource methods.
 */
package com.zalmevio.shangyantong.lillyrestaurant.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.R;

/**
 * Fields are public and mutable. RestaurantLibraryDialog writes the returned status, hint, flag
 * and email fields back into the instance it was given after a successful request.
 */
public class RestaurantModel {
    /**
     * 餐厅名
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 电话
     */
    public String mobile;
    /**
     * 商圈
     */
    public String region;
    /**
     * 餐厅来源
     */
    public String source;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    public String createTime;
    /**
     * 人均消费
     */
    public String price;
    /**
     * 餐厅id
     */
    @SerializedName("source_rid")
    public String rid;
    /**
     * 当前用户是否已收藏当前餐厅，<br/>
     * 0-否，1-是
     */
    @SerializedName("is_collection")
    public int isCollection;
    /**
     * 当前用户是否曾申请审核过当前餐厅 0-否，1-是
     */
    @SerializedName("is_my_apply")
    public int isMyApply;
    /**
     * 审批状态<br/>
     * APPROVE_WAIT(待审批) <br/>
     * APPROVE_PASS(审批通过) <br/>
     * APPROVE_REJECT(已驳回) <br/>
     * APPROVE_AVAILABLE(可申请)
     */
    @SerializedName("approve_status")
    public String status;
    /**
     * 审批状态对应的提示语
     */
    @SerializedName("status_hint")
    public String statusHint;
    /**
     * 申请人email
     */
    @SerializedName("applier_email")
    public String applierEmail;
    /**
     * 申请人姓名
     */
    @SerializedName("applier_name")
    public String applierName;
    /**
     * 审批人email
     */
    @SerializedName("approve_email")
    public String approveEmail;

    /**
     * Never returns null, so callers can call equals on the result directly; for example
     * "approve_pass" becomes "APPROVE_PASS".
     */
    public String getStatus() {
        if(TextUtils.isEmpty(status)){
            return "";
        }
        return status.toUpperCase();
    }

    /**
     * Labels for the approval list. Compared with getRestaurantListStatusText, only the wait and
     * pass wording differ; reject and available share the same text.
     */
    public String getApprovalListStatusText(){
        if(getStatus().equals("APPROVE_WAIT")){
            return "待审批";
        }else if(getStatus().equals("APPROVE_PASS")){
            return "审批通过";
        }else if(getStatus().equals("APPROVE_REJECT")){
            return "已驳回";
        }else if(getStatus().equals("APPROVE_AVAILABLE")){
            return "可申请";
        } else{
            return "";
        }
    }

    public String getRestaurantListStatusText(){
        if(getStatus().equals("APPROVE_WAIT")){
            return "审核中";
        }else if(getStatus().equals("APPROVE_PASS")){
            return "已批准";
        }else if(getStatus().equals("APPROVE_REJECT")){
            return "已驳回";
        }else if(getStatus().equals("APPROVE_AVAILABLE")){
            return "可申请";
        } else{
            return "";
        }
    }

    /**
     * Returns a drawable resource id, or 0 when the status matches none of the four values, so
     * callers must treat 0 as no icon. APPROVE_AVAILABLE reuses the search-apply icon.
     */
    public int getStratusDrawable(){
        if(getStatus().equals("APPROVE_WAIT")){
            return R.drawable.icon_lilly_restaurant_approve_wait;
        }else if(getStatus().equals("APPROVE_PASS")){
            return R.drawable.icon_lilly_restaurant_approve_pass;
        }else if(getStatus().equals("APPROVE_REJECT")){
            return R.drawable.icon_lilly_restaurant_approve_reject;
        }else if(getStatus().equals("APPROVE_AVAILABLE")){
            return R.drawable.icon_lilly_search_apply;
        } else{
            return 0;
        }
    }

    /**
     * Returns a color resource id, not a resolved color value, so it has to be resolved through
     * Resources before use; 0 means no match.
     */
    public int getStratusTextColor(){
        if(getStatus().equals("APPROVE_WAIT")){
            return R.color.color_FE8019;
        }else if(getStatus().equals("APPROVE_PASS")){
            return R.color.color_51C817;
        }else if(getStatus().equals("APPROVE_REJECT")){
            return R.color.color_858894;
        }else if(getStatus().equals("APPROVE_AVAILABLE")){
            return R.color.color_5D6170;
        } else{
            return 0;
        }
    }
}
