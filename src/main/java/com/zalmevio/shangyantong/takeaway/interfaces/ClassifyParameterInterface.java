/*
 * Single-method callback that passes an untyped parameter object to its listener.
 */
package com.zalmevio.shangyantong.takeaway.interfaces;

/**
 * 菜品清单中,  获取菜品, 或者是外卖返回选择的菜品数量和菜品id时使用的回调
 */

public interface ClassifyParameterInterface {
    void OnClick(Object parameter);
}
