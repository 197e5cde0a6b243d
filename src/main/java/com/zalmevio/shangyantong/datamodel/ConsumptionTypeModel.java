/*
 * Consumption type entry parsed by Gson and Serializable for passing whole. needCode is an int
 * read from need_code, and codePrefix may arrive empty, as the sample shows.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsumptionTypeModel implements Serializable{

    /**
     * type_id : 145
     * name : 测试3
     * need_code : 0
     * code_prefix :
     */

    @SerializedName("type_id")
    public int typeId;
    public String name;
    @SerializedName("need_code")
    public int needCode;
    @SerializedName("code_prefix")
    public String codePrefix;
}
