/*
 * Callback pairing setLillyFacepay, which takes a show flag, with getKeywords, which delivers
 * keywords plus a keyword type.
 */
package com.zalmevio.shangyantong.search.interfac;

public interface RestaurantOrHotelKeywordsInterface {

    public void setLillyFacepay(boolean show);

    /**
     * 获取到内容
     */
    public void getKeywords(String keywords, int keywordType);


}
