// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXSDKManager. Holds the adapters
// from InitConfig and the live page instances. No JavaScript runs: a callback sent to a page is
// handed to its WXSDKInstance, which keeps it (getJSMessages).
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.URIAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {

    private static final WXSDKManager sManager = new WXSDKManager();

    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<>();
    private IWXHttpAdapter mHttpAdapter;
    private IWXImgLoaderAdapter mImgAdapter;
    private URIAdapter mURIAdapter;
    private IWXJSExceptionAdapter mJSExceptionAdapter;

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return sManager;
    }

    void init(Application application, InitConfig config) {
        if (config != null) {
            mHttpAdapter = config.getHttpAdapter();
            mImgAdapter = config.getImgAdapter();
            mURIAdapter = config.getURIAdapter();
        }
    }

    public IWXHttpAdapter getIWXHttpAdapter() {
        if (mHttpAdapter == null) {
            mHttpAdapter = new DefaultWXHttpAdapter();
        }
        return mHttpAdapter;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return mImgAdapter;
    }

    public URIAdapter getURIAdapter() {
        return mURIAdapter;
    }

    void setIWXJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
        mJSExceptionAdapter = adapter;
    }

    public IWXJSExceptionAdapter getIWXJSExceptionAdapter() {
        return mJSExceptionAdapter;
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    /** Sends {@code data} to the JS callback {@code callback} of the page {@code instanceId}. */
    public void callback(String instanceId, String callback, Map<String, Object> data, boolean keepAlive) {
        WXSDKInstance instance = getSDKInstance(instanceId);
        if (instance != null) {
            instance.sendToJS("callback", callback, data);
        }
    }

    void createInstance(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void destroyInstance(String instanceId) {
        mInstances.remove(instanceId);
    }
}
