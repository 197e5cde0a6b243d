/*
 * Stand-in for com.lzy.okgo.cache.CacheMode of OkGo 3.x (com.lzy.net:okgo, not served here):
 * the cache modes the project's requests choose.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; nothing is cached. */
    NO_CACHE,
    /** Answer from the cache while it has an unexpired copy, otherwise ask the server. */
    IF_NONE_CACHE_REQUEST,
    /** Answer from the cache first (onCacheSuccess) if there is a copy, then ask the server. */
    FIRST_CACHE_THEN_REQUEST
}
