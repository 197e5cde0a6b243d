package com.zalmevio.shangyantong.common.model;

/**
 * Content of the full-height row a list adapter shows instead of data: an icon resource and a text.
 */
public class ListFullLoadingModel {

    public int icon;
    public String text;
}
