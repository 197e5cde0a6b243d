package com.zalmevio.dataservice.request;

import com.zalmevio.dataservice.base.Request;

import java.util.Map;

/**
 * An HTTP request: url, method ("GET", "POST"...), headers and an optional body.
 */
public interface HttpRequest extends Request {

    String getUrl();

    String getMethod();

    Map<String, String> getHeaders();

    RequestBody getBody();
}
