/*
 * Holds one applicant's totals as strings parsed by Gson. Each deny and user value has a
 * snake_case and a camelCase field, so a JSON key in either spelling fills one of them; the
 * getters prefer the camelCase field and fall back to the snake_case one, and the setters write
 * both.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class JNJAlreadyApplicantModel {
    /**
     * Gson fills passAmount from the "amount" key and passCount from "count", so these fields have
     * no snake_case twins.
     */
    @SerializedName(value = "amount")
    private String passAmount;
    @SerializedName(value = "count")
    private String passCount;
    private String deny_amount;
    private String denyAmount;
    private String deny_count;
    private String denyCount;
    private String user_name;
    private String userName;
    private String user_id;
    private String userId;


    public String getPassAmount() {
        return passAmount;
    }

    public void setPassAmount(String passAmount) {
        this.passAmount = passAmount;
    }

    public String getPassCount() {
        return passCount;
    }

    public void setPassCount(String passCount) {
        this.passCount = passCount;
    }

    /**
     * Returns denyAmount unless it is null or empty; then deny_amount is returned, even if it is
     * null too.
     */
    public String getDenyAmount() {
        return TextUtils.isEmpty(denyAmount)?deny_amount:denyAmount;
    }

    /**
     * Writing both spellings means either branch of the getter returns the value just set.
     */
    public void setDenyAmount(String denyAmount) {
        this.denyAmount = denyAmount;
        this.deny_amount = denyAmount;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName)?user_name:userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.user_name = userName;
    }

    public String getDenyCount() {
        return TextUtils.isEmpty(denyCount)?deny_count:denyCount;
    }

    public void setDenyCount(String denyCount) {
        this.denyCount = denyCount;
        this.deny_count = denyCount;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId)?user_id:userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        this.user_id = userId;
    }
}
