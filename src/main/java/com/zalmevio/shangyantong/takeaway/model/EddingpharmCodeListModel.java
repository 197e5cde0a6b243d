/*
 * Holds a total count and a list of EddingpharmCodeModel entries.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

/**
 * 外卖, 个人中心的, 优惠码列表
 */

public class EddingpharmCodeListModel {

    public int total;
    public List<EddingpharmCodeModel> list;

}
