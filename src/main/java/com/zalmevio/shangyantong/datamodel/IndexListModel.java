package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Entries of the home module grid.
 */
public class IndexListModel {
    public List<IndexModel> list;
}
