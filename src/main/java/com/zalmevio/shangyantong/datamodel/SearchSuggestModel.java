package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A restaurant name suggestion. A row built from the typed keyword has no storeId. isAglaia tells
 * which label the row shows: 1 and 2 are labelled, anything else is not.
 */
public class SearchSuggestModel {
    @SerializedName("store_id")
    public String storeId;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("is_aglaia")
    public int isAglaia;

    public SearchSuggestModel() {
    }

    public SearchSuggestModel(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
