package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Hotel name suggestions for a search keyword.
 */
public class SearchHotelListModel {
    public List<SearchHotelSuggestModel> list;
}
