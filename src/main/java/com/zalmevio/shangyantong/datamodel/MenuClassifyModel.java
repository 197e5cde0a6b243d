/*
 * One menu category parsed by Gson: its name, total and dish list. total arrives as a string, as
 * in the sample where it is 2, and nothing here checks it against the size of menu.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuClassifyModel {
    /**
     * category_name : 少爷专供推荐
     * total : 2
     * menu : [{"menu_name":"秃鲁比","url":"group2/M00/03/24/rB4vClkGdLaAZiHmAACvGqDI9wc148.jpg","menu_description":"粉玫瑰伏特加","menu_id":"7","price":"49.00","is_show":1},{"menu_name":"金凤凰","url":"group1/M00/00/47/rB4vD1cNGaCAV-vRAAGvjPyQgFQ070.jpg","menu_description":"金凤凰伏特加","menu_id":"6","price":"49.00","is_show":1}]
     */

    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("total")
    public String total;
    @SerializedName("menu")
    public List<MenuDishesModel> menu;



}
