/*
 * Plain data holder for a cache description: an app key, an app version, and a map from module
 * name to version and zip URL.
 */
package com.zalmevio.weex.model;

import com.zalmevio.weex.adapter.WXCacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex js 缓存配置：本地已缓存的模块（hot_update_json）或服务端期望的模块（expected_update_json）
 */
public class WXCacheModel {
    /**
     * Read from the WXCacheManager singleton each time an instance is made.
     */
    public String appKey = WXCacheManager.getInstance().getAppKey();
    public String appVersion;
    /** 模块名 -> 模块信息 */
    public Map<String, Model> modules = new HashMap<>();

    public static class Model {
        /** 模块版本 */
        public String version;
        /** 模块zip包下载地址 */
        public String url;
    }
}
