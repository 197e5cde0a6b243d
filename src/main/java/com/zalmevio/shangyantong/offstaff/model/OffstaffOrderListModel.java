package com.zalmevio.shangyantong.offstaff.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of off-staff restaurant orders; total counts all of them. hintText is shown when there
 * are none.
 */
public class OffstaffOrderListModel {
    public int total;
    public List<OffstaffOrderModel> list;
    @SerializedName("hint_text")
    public String hintText;
}
