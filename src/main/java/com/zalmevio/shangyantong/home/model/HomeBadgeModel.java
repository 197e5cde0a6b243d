/*
 * Holds home page badge data decoded from message_badge, service_badge and
 * enable_message_entrance; both badges start as NUMBER badges with count 0.
 */
package com.zalmevio.shangyantong.home.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class HomeBadgeModel {

    @SerializedName("message_badge")
    public BadgeModel messageBadge = new BadgeModel();
    @SerializedName("service_badge")
    public BadgeModel serviceBadge;
    @SerializedName("enable_message_entrance")
    public String enableMessageEntrance;//是否启用消息入口

    /**
     * Gson uses this no-arg constructor, so any badge missing from the JSON keeps these defaults.
     */
    public HomeBadgeModel() {
        messageBadge.count = 0;
        messageBadge.type = "NUMBER";
        serviceBadge = new BadgeModel();
        serviceBadge.count = 0;
        serviceBadge.type = "NUMBER";
    }

}
