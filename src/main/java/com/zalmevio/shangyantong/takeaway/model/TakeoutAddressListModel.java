/*
 * Holds a total count and a list of TakeoutAddressModel entries.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

public class TakeoutAddressListModel {

    public int total;

    public List<TakeoutAddressModel> list;
}
