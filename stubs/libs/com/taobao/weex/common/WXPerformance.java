// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a page's render timings.
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

public class WXPerformance {
    public long SDKInitTime;
    public long SDKInitInvokeTime;
    public long JSLibInitTime;
    public long communicateTime;
    public long networkTime;
    public long screenRenderTime;
    public long totalTime;
    public double componentCount;

    public Map<String, Double> getMeasureMap() {
        Map<String, Double> map = new HashMap<>();
        map.put("SDKInitTime", (double) SDKInitTime);
        map.put("SDKInitInvokeTime", (double) SDKInitInvokeTime);
        map.put("JSLibInitTime", (double) JSLibInitTime);
        map.put("communicateTime", (double) communicateTime);
        map.put("networkTime", (double) networkTime);
        map.put("screenRenderTime", (double) screenRenderTime);
        map.put("totalTime", (double) totalTime);
        map.put("componentCount", componentCount);
        return map;
    }
}
