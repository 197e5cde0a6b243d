/*
 * Company entry parsed by Gson; the JSON key company_id fills id, and the object is Serializable
 * so it can be passed whole.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyModel implements Serializable {

    /**
     * company_id : 3458
     * pid : 0
     * name : 第一测试组
     * pname : 第一组
     */

    @SerializedName("company_id")
    public int id;
    public int pid;
    public String name;
    public String pname;
}
