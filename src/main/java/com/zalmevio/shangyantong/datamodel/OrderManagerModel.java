package com.zalmevio.shangyantong.datamodel;

/**
 * One order-management menu entry. url is the in-app link the entry opens.
 */
public class OrderManagerModel {
    public String icon;
    public String title;
    public String sort;
    public String url;
}
