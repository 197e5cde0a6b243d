package com.zalmevio.shangyantong.messagecenter.model;

import java.util.List;

/**
 * One page of messages; total counts all of them.
 */
public class MessageListModel {
    public int total;
    public List<MessageModel> list;
}
