package com.zalmevio.dataservice.request;

/**
 * A request to the app's backend, with a cache strategy:
 * 0 no cache; 1, 2, 3 answer from a cached reply younger than five minutes, one hour or one day
 * (or than cacheMaxAge milliseconds when that is above 0); 4 and 5 answer from the cache first
 * and then from the network. formatRequestParams is called right before each send.
 */
public interface ApiRequest extends HttpRequest {

    int getCacheStrategy();

    long getCacheMaxAge();

    void formatRequestParams();
}
