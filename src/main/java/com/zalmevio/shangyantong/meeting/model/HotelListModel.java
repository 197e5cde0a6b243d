package com.zalmevio.shangyantong.meeting.model;

import java.util.List;

/**
 * One page of hotels; total counts all matches.
 */
public class HotelListModel {
    public int total;
    public List<HotelDetailModel> list;
}
