/*
 * Holds one organization entry read by Gson: a display title, the JSON title_id as titleId and the
 * JSON sub_list as its child entries.
 */
package com.zalmevio.shangyantong.register.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrganizationModel implements Serializable {

    public String title;

    //区别标识
    @SerializedName("title_id")
    public int titleId;

    @SerializedName("sub_list")
    public List<OrganizationSubModel> subList;
}
