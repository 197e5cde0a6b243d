package com.zalmevio.shangyantong.aglaia.interfaces;

/**
 * 基础界面接口
 */

public interface IView {
    /**
     * 是否显示|创建View
     */
    public boolean isVisible();
}
