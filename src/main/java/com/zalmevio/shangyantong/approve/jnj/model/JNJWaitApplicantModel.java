/*
 * Holds one pending applicant's name, id, amount and count. Name and id each have a snake_case and
 * a camelCase field; the setters write both, and the getters prefer the snake_case field, the
 * reverse of JNJAlreadyApplicantModel.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.text.TextUtils;

public class JNJWaitApplicantModel{

    private String user_name;
    private String userName;
    private String user_id;
    private String userId;
    private String amount;
    private String count;

    /**
     * Reads the snake_case name and id, then amount and count, and leaves the camelCase fields
     * null; the getters still work because they take the snake_case value first.
     */
    protected JNJWaitApplicantModel(Parcel in) {
        user_name = in.readString();
        user_id = in.readString();
        amount = in.readString();
        count = in.readString();
    }

    public String getUserName() {
        // Falls back to userName only when user_name is null or empty.
        return TextUtils.isEmpty(user_name)?userName:user_name;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
        this.userName = userName;
    }

    public String getUserId() {
        return TextUtils.isEmpty(user_id)?userId:user_id;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
        this.userId = userId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


}
