/*
 * Holds a reply's status, headers, body bytes and failure cause as given, for BasicApiResponse to
 * build on.
 */
package com.zalmevio.dataservice.response;

import java.util.Collections;
import java.util.Map;

/**
 * A plain HttpResponse.
 */
public class BasicHttpResponse implements HttpResponse {

    private final int statusCode;
    private final Map<String, String> headers;
    /**
     * The array is kept as passed, not copied.
     */
    private final byte[] rawData;
    private final Exception error;

    public BasicHttpResponse(int statusCode, Map<String, String> headers, byte[] rawData, Exception error) {
        this.statusCode = statusCode;
        // A null header map becomes an empty one, so getHeaders never returns null.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.rawData = rawData;
        this.error = error;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getRawData() {
        return rawData;
    }

    @Override
    public Exception getError() {
        return error;
    }
}
