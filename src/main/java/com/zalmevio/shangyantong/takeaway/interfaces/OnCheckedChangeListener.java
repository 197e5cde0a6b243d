/*
 * Callbacks for a dish's selected count going up or down, or for clearing every selection.
 */
package com.zalmevio.shangyantong.takeaway.interfaces;

import com.zalmevio.shangyantong.datamodel.MenuDishesModel;

/**
 * 菜品清单列表商品选择数量变化时, 更新底部条Item数据源
 */

public interface OnCheckedChangeListener {
    void addCount(MenuDishesModel menuDishesModel);
    void subtractCount(MenuDishesModel menuDishesModel);
    void deleteAll();
}
