/*
 * Builds app API requests. Each constructor turns the given path into an absolute URL through
 * WholeApi. formatRequestParams adds the token, device agent, version and package headers.
 * setParams sends parameters as a JSON body and keeps a map copy for later reading.
 */
package com.zalmevio.shangyantong.app;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.zalmevio.app.QCApplication;
import com.zalmevio.dataservice.request.BasicApiRequest;
import com.zalmevio.dataservice.request.RequestBody;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.utils.DeviceUuidFactory;
import com.zalmevio.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApiRequest extends BasicApiRequest {

    @Override
    public void formatRequestParams() {
        String uuid = DeviceUuidFactory.getUUID(AppContext.getInstance());
        String token = QCAccountManager.getInstance().getToken();
        addHeader("token", token);
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("Android").append(";")
                .append(Build.VERSION.RELEASE).append(";")
                .append(Build.MODEL).append(";")
                .append(uuid).append(";")
                .append(AppContext.getInstance().getPackageName());
        addHeader("Agent", userAgent.toString());
        String platform = SystemUtils.getVersionName(QCApplication.getInstance());
        addHeader("VersionCode", platform);
        addHeader("Accept", "application/json");
        addHeader("Company", SystemUtils.getPackageName(AppContext.getInstance()));
        addHeader("AppVersion", "5.0.4-001");
    }

    public BaseApiRequest(String apiUrl, String method) {
        super(WholeApi.getAbsoluteUrl(apiUrl), method);
    }

    /**
     * Map copy of the last body set through setParams. It stays null until setParams or getParams
     * is called.
     */
    private Map<String, Object> params;


    public BaseApiRequest(String apiUrl, String method, int cacheStrategy) {
        super(WholeApi.getAbsoluteUrl(apiUrl), method, cacheStrategy);
    }

    public BaseApiRequest(String apiUrl, String method, int cacheStrategy, int cacheMaxAge) {
        super(WholeApi.getAbsoluteUrl(apiUrl), method, cacheStrategy, cacheMaxAge);
    }

    /**
     * 改成json传递参数时请调用此方法
     *
     * @param params
     */
    public void setParams(Object params) {
        RequestBody.JsonBody jsonBody = new RequestBody.JsonBody(params);
        setBody(jsonBody);
        // The object is round-tripped through fastjson, so it must serialize to a JSON object. An
        // array or a scalar would fail the Map cast.
        this.params = (Map<String, Object>) JSON.parse(JSON.toJSONString(params));
    }

    public Map<String, Object> getParams() {
        // When no params are stored yet, an empty map is created and kept, so callers never get
        // null.
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

}
