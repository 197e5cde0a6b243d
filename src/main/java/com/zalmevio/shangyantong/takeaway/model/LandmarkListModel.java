/*
 * Holds a total count and a list of LandmarkModel entries.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

public class LandmarkListModel {

    public int total;

    public List<LandmarkModel> list;

}
