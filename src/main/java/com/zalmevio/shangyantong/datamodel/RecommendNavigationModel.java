/*
 * Plain Gson target with title, info, url and a thumbnail url and postfix. The keys thumb_url and
 * thumb_postfix map to the camelCase fields.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 外卖首页 推荐 导航模型
 */
public class RecommendNavigationModel {
    public String title;
    public String info;
    public String url;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;

}
