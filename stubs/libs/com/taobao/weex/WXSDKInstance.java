// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXSDKInstance, one Weex page.
// No JavaScript runs. renderByUrl fetches the bundle's bytes through the app's HTTP adapter and
// hands them over (getTemplate): the page gets an empty root view and the render listener hears
// onViewCreated + onRenderSuccess, or onException with the SDK's error codes when the bundle can't
// be had. The instance owns the modules created for it and passes activity events to them.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.utils.WXLogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    public static final String BUNDLE_URL = "bundleUrl";
    public static final String WX_NETWORK_ERROR = "wx_network_error";
    public static final String WX_CREATE_INSTANCE_ERROR = "wx_create_instance_error";

    private static final AtomicInteger sInstanceId = new AtomicInteger();

    private final Context mContext;
    private final String mInstanceId;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final WXPerformance mPerformance = new WXPerformance();
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final List<JSMessage> mJSMessages = Collections.synchronizedList(new ArrayList<JSMessage>());
    private IWXRenderListener mRenderListener;
    private String mBundleUrl = "";
    private String mTemplate;
    private String mInitData;
    private FrameLayout mRootView;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sInstanceId.incrementAndGet());
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public WXPerformance getWXPerformance() {
        return mPerformance;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    /** The bundle handed over by the last render (the JS source; it is not run). */
    public String getTemplate() {
        return mTemplate;
    }

    /** The initial data the page was rendered with. */
    public String getInitData() {
        return mInitData;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Fetches {@code url} through the HTTP adapter set in InitConfig and renders the bytes it
     * answers with; the listener hears the outcome on the main thread.
     */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final WXRenderStrategy flag) {
        mBundleUrl = url;
        final long start = System.currentTimeMillis();
        WXRequest request = new WXRequest();
        request.url = rewriteUri(Uri.parse(url), URIAdapter.BUNDLE).toString();
        request.method = "GET";
        request.instanceId = mInstanceId;
        IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
        adapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(final WXResponse response) {
                mPerformance.networkTime = System.currentTimeMillis() - start;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && "200".equals(response.statusCode) && response.originalData != null) {
                            render(pageName, new String(response.originalData, StandardCharsets.UTF_8),
                                    options, jsonInitData, flag);
                        } else {
                            String msg = response == null ? "no response" : response.errorMsg;
                            onRenderError(WX_NETWORK_ERROR, msg);
                        }
                    }
                });
            }
        });
    }

    /** Hands a bundle over to the page: it gets its root view and the render is reported. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        if (mDestroyed) {
            return;
        }
        if (template == null || template.trim().isEmpty()) {
            onRenderError(WX_CREATE_INSTANCE_ERROR, "template is empty!");
            return;
        }
        long start = System.currentTimeMillis();
        mTemplate = template;
        mInitData = jsonInitData;
        WXSDKManager.getInstance().createInstance(this);
        mRootView = new FrameLayout(mContext);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mPerformance.componentCount = 1;
        mPerformance.screenRenderTime = System.currentTimeMillis() - start;
        mPerformance.totalTime = mPerformance.networkTime + mPerformance.screenRenderTime;
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, mRootView);
            mRenderListener.onRenderSuccess(this, metrics.widthPixels, metrics.heightPixels);
        }
    }

    private void onRenderError(String errCode, String msg) {
        WXLogUtils.e("render error " + errCode + ": " + msg, null);
        if (!mDestroyed && mRenderListener != null) {
            mRenderListener.onException(this, errCode, msg);
        }
    }

    private Uri rewriteUri(Uri uri, String type) {
        URIAdapter adapter = WXSDKManager.getInstance().getURIAdapter();
        return adapter == null ? uri : adapter.rewrite(this, type, uri);
    }

    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    /** The module registered as {@code moduleName}, created for this page on first use. */
    public WXModule getModule(String moduleName) {
        synchronized (mModules) {
            WXModule module = mModules.get(moduleName);
            if (module == null) {
                Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(moduleName);
                if (clazz == null) {
                    return null;
                }
                try {
                    module = clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create module " + moduleName, e);
                }
                module.mWXSDKInstance = this;
                mModules.put(moduleName, module);
            }
            return module;
        }
    }

    private List<WXModule> modules() {
        synchronized (mModules) {
            return new ArrayList<>(mModules.values());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** True when a module handled the back press. */
    public boolean onActivityBack() {
        boolean handled = false;
        for (WXModule module : modules()) {
            handled |= module.onActivityBack();
        }
        return handled;
    }

    public void onActivityDestroy() {
        for (WXModule module : modules()) {
            module.onActivityDestroy();
        }
        destroy();
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (WXModule module : modules()) {
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        synchronized (mModules) {
            mModules.clear();
        }
        WXSDKManager.getInstance().destroyInstance(mInstanceId);
        mRenderListener = null;
        mRootView = null;
    }

    /** Fires the event {@code type} of the element {@code ref} to the page. */
    public void fireEvent(String ref, String type, Map<String, Object> data) {
        sendToJS("event:" + type, ref, data);
    }

    /**
     * The hand-over point towards the page's JS: with no JS engine, what the native side sends
     * (events, callbacks) is kept in order and can be read with {@link #getJSMessages()}.
     */
    public void sendToJS(String kind, String target, Object data) {
        mJSMessages.add(new JSMessage(kind, target, data));
    }

    public List<JSMessage> getJSMessages() {
        synchronized (mJSMessages) {
            return new ArrayList<>(mJSMessages);
        }
    }

    /** One message sent towards the page's JS. */
    public static final class JSMessage {
        /** "callback" or "event:&lt;type&gt;". */
        public final String kind;
        /** The callback id or the element ref. */
        public final String target;
        public final Object data;

        JSMessage(String kind, String target, Object data) {
            this.kind = kind;
            this.target = target;
            this.data = data;
        }

        @Override
        public String toString() {
            return kind + "(" + target + ", " + data + ")";
        }
    }
}
