package com.zalmevio.dataservice.base;

/**
 * Callbacks for one request. ApiService calls them on the main thread: onRequestStart first, then
 * either onRequestFinish (a reply was received and read) or onRequestFailed (no usable reply).
 * With a "cache first" strategy onRequestFinish can come twice, first from the cache.
 */
public interface RequestHandler<T extends Request, R extends Response> {

    void onRequestStart(T request);

    void onRequestProgress(T request, int count, int total);

    void onRequestFinish(T request, R response);

    void onRequestFailed(T request, R response);
}
