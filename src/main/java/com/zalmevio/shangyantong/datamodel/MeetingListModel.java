package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of meeting venues; total counts all of them.
 */
public class MeetingListModel {
    public int total;
    public List<MeetingModel> list;
}
