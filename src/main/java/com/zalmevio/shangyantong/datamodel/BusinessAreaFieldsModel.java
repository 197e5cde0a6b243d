package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public class BusinessAreaFieldsModel {
    /**
     * "region_list": [{
     * "default": 0,
     * "group": 0,
     * "group_name": "",
     * "use_id": 0,
     * "pid": 0,
     * "prompt": "松山湖",
     * "title": "其他商圈",
     * "type": "region"
     * },]
     */
    @SerializedName("region_list")
    public List<ConditionModel> regionList;

    /**
     * Read from the JSON key distance by field name. It is a single condition, unlike regionList.
     */
    public ConditionModel distance;
}
