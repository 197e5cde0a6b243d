package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * One page of a restaurant's indoor photos. Each url gets thumb_postfix appended for the thumbnail.
 */
public class SearchIndoorModel {
    public int total;
    public List<String> list;
    public String thumb_postfix;
}
