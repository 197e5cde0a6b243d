package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A hotel name suggestion of /hotel/searchName. That reply is also read as SearchSuggestModel, so
 * the keys are the same. A row built from the typed keyword has no storeId.
 */
public class SearchHotelSuggestModel {
    @SerializedName("store_id")
    public String storeId;
    @SerializedName("store_name")
    public String storeName;

    public SearchHotelSuggestModel() {
    }

    public SearchHotelSuggestModel(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
