/*
 * Intent action strings for broadcasts about orders, payment, logout, approvers, location, city
 * switching, refreshes and message badges. Each is the app's package name plus a suffix, so with
 * package a.b the logout action reads a.b.LOGOUT_ACTION.
 */
package com.zalmevio.shangyantong.utils;

import com.zalmevio.shangyantong.app.AppContext;

public class BroadcastAction {
    /**
     * Read from AppContext.getInstance() when this class is first initialized, so that instance
     * must already exist before any constant here is touched.
     */
    public static final String PAGCKAGE_NAME = AppContext.getInstance()
            .getPackageName();

    /**
     * 订单状态更新
     */
    public static final String BOOKING_ORDER_UPDATE = PAGCKAGE_NAME + ".BOOKING_ORDER_UPDATE";
    public static final String OFFSTAFF_ORDER_UPDATE = PAGCKAGE_NAME + ".OFFSTAFF_ORDER_UPDATE";
    public static final String TAKEOUT_ORDER_UPDATE = PAGCKAGE_NAME + ".TAKEOUT_ORDER_UPDATE";


    public static final String PAY_ACTION = PAGCKAGE_NAME + ".PAY_ACTION";

    /**
     * 退出登录
     */
    public static final String LOGOUT_ACTION = PAGCKAGE_NAME + ".LOGOUT_ACTION";

    public static final String APPROVER_LIST_UPDATE = PAGCKAGE_NAME + ".APPROVER_LIST_UPDATE";

    public static final String ACTION_LOCATION_CHANGED = PAGCKAGE_NAME + ".ACTION_LOCATION_CHANGED";

    /**
     * The string ends in SWITCH_CITY, not in the constant's full name.
     */
    public static final String SWITCH_CITY_ACTION = PAGCKAGE_NAME + ".SWITCH_CITY";

    public static final String SERVICE_FRAGMENT_DATA_REFRESH = PAGCKAGE_NAME + ".SERVICE_FRAGMENT_DATA_REFRESH";

    public static final String MESSAGE_BADGE_UPDATE = PAGCKAGE_NAME + ".MESSAGE_BADGE_UPDATE";

    public static final String REFRESH_AGLAIA_LIST = PAGCKAGE_NAME + ".REFRESH_AGLAIA_LIST";
}
