package com.zalmevio.shangyantong.common.model;

/**
 * Badge shown by BadgeView: a count and how to show it. type "NUMBER" shows the count, any other
 * type shows a plain dot while count is above 0.
 */
public class BadgeModel {

    public static final String TYPE_NUMBER = "NUMBER";

    public int count;
    public String type;
}
