package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Restaurant name suggestions for a search keyword.
 */
public class SearchSuggestListModel {
    public List<SearchSuggestModel> list;
}
