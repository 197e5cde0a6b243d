package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of hospitals; total counts all matches.
 */
public class HospitalListModel {
    public int total;
    public List<HospitalModel> list;
}
