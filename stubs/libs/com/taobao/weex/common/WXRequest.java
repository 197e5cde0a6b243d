// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a request for the HTTP adapter.
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

public class WXRequest {
    public static final int DEFAULT_TIMEOUT_MS = 3000;

    /** Request headers. */
    public Map<String, String> paramMap = new HashMap<>();
    public String url;
    public String method;
    public String body;
    public int timeoutMs = DEFAULT_TIMEOUT_MS;
    public String instanceId;
}
