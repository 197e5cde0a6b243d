/*
 * Plain data holder pairing a route string with an image URL.
 */
package com.zalmevio.shangyantong.common.model;

public class HomeNoticeModel {
    public String route;
    public String imgUrl;
}
