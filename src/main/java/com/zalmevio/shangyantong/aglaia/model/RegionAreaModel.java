package com.zalmevio.shangyantong.aglaia.model;

/**
 * 该区域数据为搜索店铺 商圈|地铁|区域 中的区域
 */
public class RegionAreaModel {
    // 区域名字
    public String name;
}
