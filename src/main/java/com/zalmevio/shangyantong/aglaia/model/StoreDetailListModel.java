/*
 * Holds a list of store details with a count and two apply totals kept as strings.
 */
package com.zalmevio.shangyantong.aglaia.model;

import java.util.List;

public class StoreDetailListModel {
    public int count;
    public String totalApply;
    public String alsoApply;
    public List<AglaiaStoreDetailModel> list;
}
