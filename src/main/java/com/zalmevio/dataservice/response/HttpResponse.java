package com.zalmevio.dataservice.response;

import com.zalmevio.dataservice.base.Response;

import java.util.Map;

/**
 * An HTTP reply: status code (-1 when no reply arrived), headers, body bytes and the failure
 * cause, if any.
 */
public interface HttpResponse extends Response {

    int getStatusCode();

    Map<String, String> getHeaders();

    byte[] getRawData();

    Exception getError();
}
