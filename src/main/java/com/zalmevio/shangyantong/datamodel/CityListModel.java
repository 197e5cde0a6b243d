package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Open cities, grouped by initial in the order the server sends them.
 */
public class CityListModel {
    public int total;
    public List<CityModel> list;
}
