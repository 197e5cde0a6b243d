/*
 * Callback that delivers a keyword string; SearchHotelListFragment implements it to start a hotel
 * search.
 */
package com.zalmevio.shangyantong.meeting.interfac;

public interface HotelKeywordsInterface {

    public void getKeywords(String keywords);
}
