/*
 * Builds the title-and-content lines shown as booking hints, choosing them from the client version
 * flags that QCVersionManager reports. Entries with a null title carry content only and sit under
 * the last titled entry when listed in order.
 */
package com.zalmevio.shangyantong.order.model;

import com.zalmevio.shangyantong.common.QCVersionManager;

import java.util.ArrayList;
import java.util.List;

public class OrderHintModel {

    public String title;
    public String content;

    public OrderHintModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Returns a new list on each call. The list is empty when neither version flag is set, and
     * both blocks add entries if both flags are set. AddOrderPresenter only checks whether this
     * list is empty to decide on showing the confirm dialog.
     */
    public static List<OrderHintModel> getHintList() {
        List<OrderHintModel> list = new ArrayList<>();
        if (QCVersionManager.getInstance().isRoche()) {
            list.add(new OrderHintModel(null, "如果在合适的地点用餐(如：餐厅)，餐费(包括酒精饮料)不得超过300/人"));
            list.add(new OrderHintModel(null, "如果在工作场所内用餐(如：医院)，餐费(包括酒精饮料)不得超过100/人"));
            list.add(new OrderHintModel(null, "含酒精饮料(包括红酒、啤酒、烈酒等)不得超过用餐总额(包括酒精饮料)的30%"));
        }

        if (QCVersionManager.getInstance().isSytMundi()) {
            list.add(new OrderHintModel("活动政策：", "餐费（包括不得单独购买的酒水饮料）每人每餐不超过300元人民币"));
            list.add(new OrderHintModel(null, "用餐仅限于活动的参加者而不能向其宾客提供"));
            list.add(new OrderHintModel(null, "附属于医学互动交流活动的用餐时间需与活动期间相匹配"));
            list.add(new OrderHintModel(null, "禁止任何娱乐项目消费"));
            list.add(new OrderHintModel("报销餐费附件应提供：", "餐费发票"));
            list.add(new OrderHintModel(null, "机打用餐小票"));
            list.add(new OrderHintModel(null, "纸质商宴通用餐账单"));
        }
        return list;
    }
}
