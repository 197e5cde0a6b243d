/*
 * Holds one child entry under an organization, read by Gson, with its own title and titleId plus
 * the parent's id and name in pid and pname.
 */
package com.zalmevio.shangyantong.register.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationSubModel implements Serializable {

    public String title;

    //区别标识
    @SerializedName("title_id")
    public int titleId;

    //父级Id
    public int pid;

    //父级Id名称
    public String pname;
}
