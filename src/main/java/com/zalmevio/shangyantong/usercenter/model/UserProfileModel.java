/*
 * Serializable holder for the user's profile fields, which the presenters read from
 * QCAccountManager.
 */
package com.zalmevio.shangyantong.usercenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfileModel implements Serializable {

    public String title;

    public String email;

    public int status;

    public String city;

    @SerializedName("cost_center")
    public String costCenter;

    @SerializedName("invoice_title")
    public String invoiceTitle;

    @SerializedName("card_num")
    public String cardNum;

    public String mobile;

    public String username;

    public String level;

    @SerializedName("job_num")
    public String jobNum;

    @SerializedName("organization_combine_name")
    public String organizationCombineName;

    public String uid;

    @SerializedName("superior_email")
    public String superiorEmail;

    @SerializedName("superior_name")
    public String superiorName;

    @SerializedName("city_id")
    public String cityID;

    @SerializedName("businessunit_id")
    public String businessunitId;

    @SerializedName("login_num")
    public String loginNum;

    @SerializedName("organization_name")
    public String organizationName;

    @SerializedName("realname")
    public String realName;

}
