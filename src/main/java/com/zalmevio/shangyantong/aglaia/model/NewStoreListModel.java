/*
 * One page of store details, plus the paging counters that place it within the full result.
 */
package com.zalmevio.shangyantong.aglaia.model;

import java.util.List;

public class NewStoreListModel {
    public List<AglaiaStoreDetailModel> list;
    public int currentPage;
    public int totalPages;
    public int totalElements;
    public int pageSize;
}
