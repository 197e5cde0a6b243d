/*
 * Gson target for an approval list: an applicant's name and amount, a total, and the
 * JNJApproveModel orders.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JNJApproveListModel {
    public String amount;
    @SerializedName(value = "user_name")
    public String userName;
    public int total;
    public List<JNJApproveModel> list;
}
