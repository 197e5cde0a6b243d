/*
 * Holds one backend call as fixed settings plus a mutable header map and body, which ApiService
 * reads after calling formatRequestParams. ApiService builds the cache key only after that call,
 * so a body set there counts toward the key.
 */
package com.zalmevio.dataservice.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ApiRequest built from a url and a method. Subclasses add their headers in
 * formatRequestParams.
 */
public class BasicApiRequest implements ApiRequest {

    private final String url;
    private final String method;
    private final int cacheStrategy;
    private final long cacheMaxAge;
    /**
     * Insertion order is kept, so headers are sent in the order they were first added.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private RequestBody body;

    public BasicApiRequest(String url, String method) {
        this(url, method, 0);
    }

    public BasicApiRequest(String url, String method, int cacheStrategy) {
        this(url, method, cacheStrategy, 0);
    }

    public BasicApiRequest(String url, String method, int cacheStrategy, long cacheMaxAge) {
        this.url = url;
        // Upper-casing matters because ApiService compares the method with "GET" and "HEAD"
        // exactly; for example "get" becomes "GET", so its JSON body is sent as query parameters.
        this.method = method == null ? "GET" : method.toUpperCase();
        this.cacheStrategy = cacheStrategy;
        this.cacheMaxAge = cacheMaxAge;
    }

    /**
     * Sets a header, replacing an earlier value of the same name.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    @Override
    public void formatRequestParams() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The live map is returned, so headers added after construction are still sent.
        return headers;
    }

    @Override
    public RequestBody getBody() {
        return body;
    }

    @Override
    public int getCacheStrategy() {
        return cacheStrategy;
    }

    @Override
    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
