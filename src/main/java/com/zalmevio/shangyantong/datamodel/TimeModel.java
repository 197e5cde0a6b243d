package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * The times that can be chosen on one date.
 */
public class TimeModel {
    public String date;
    public List<String> time;
}
