package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * 企业内部审批信息：审批编号、可选的时间段（即可使用时间）
 */
public class ApproveArcCodeListModel {
    /**
     * list : [{"approval_code":"111","city":"西安","activity_name":"2018世界杯","start_time":"2018-03-14 12:01:20","optional_start_time":"2018-12-01","end_time":"2018-03-20 12:01:20","optional_end_time":"2018-12-30"}]
     */

    @SerializedName("list")
    public List<ApproveArcCodeModel> list;

}
