/*
 * Stand-in for com.lzy.okgo.model.Response of OkGo 3.x (com.lzy.net:okgo, not served here): the
 * outcome handed to a callback, either the converted body or the failure.
 */
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final boolean isFromCache;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, boolean isFromCache, Call rawCall,
            okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.isFromCache = isFromCache;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall,
            okhttp3.Response rawResponse) {
        return new Response<>(body, null, isFromCache, rawCall, rawResponse);
    }

    public static <T> Response<T> error(boolean isFromCache, Call rawCall,
            okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(null, exception, isFromCache, rawCall, rawResponse);
    }

    /** The converted body; null for a failure. */
    public T body() {
        return body;
    }

    /** What went wrong; null for a success. */
    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    @Override
    public String toString() {
        return "Response{" + (rawResponse != null ? rawResponse.code() + " " : "")
                + (exception != null ? "error " + exception : "body " + body)
                + (isFromCache ? ", from cache" : "") + "}";
    }
}
