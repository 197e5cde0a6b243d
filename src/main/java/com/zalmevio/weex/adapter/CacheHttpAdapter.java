/*
 * HTTP adapter that serves Weex JS bundles from a local file cache when it can and otherwise
 * downloads them from a local or CDN domain. sendRequest splits the relative bundle path into
 * module and file names. It looks up the module's expected version in the stored update JSON and
 * uses these three values to build the cache key. On a miss, getUrl builds the remote URL, and a
 * JSDownloadListener caches a successful body under the key captured when the request was sent.
 * Module name, file name and expected version are instance fields that each request overwrites.
 */
package com.zalmevio.weex.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.model.WXCacheModel;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.List;
import java.util.Map;

public class CacheHttpAdapter extends DefaultWXHttpAdapter {

    /**
     * Static, so enabling or disabling the cache affects every instance at once.
     */
    private static boolean cacheEnable = true;
    private WXJSFileCache jsFileCache = WXJSFileCache.getInstance();
    private String modelName = "";
    private String fileName = "";
    private String expectedVersion = "";
    private OnWeexDomainChangeListener listener;

    /**
     * Provides the base URL and domain type that getUrl uses to choose between local and CDN
     * layouts.
     */
    public interface OnWeexDomainChangeListener {
        DomainModel getUrl();
    }

    public CacheHttpAdapter(OnWeexDomainChangeListener onWeexDomainChangeListener) {
        listener = onWeexDomainChangeListener;
    }

    public static void setCacheEnable(boolean enable) {
        CacheHttpAdapter.cacheEnable = enable;
    }


    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {

        // For example, "demo/index.js" gives module "demo" and file "index.js". A path with no
        // slash leaves the values from the previous request in place.
        String[] params = request.url.split("/");
        if (params.length >= 2) {
            modelName = params[0];
            fileName = params[1];
        }

        String expectedUpdateJson = PreferenceUtils.getPrefString(QCApplication.getInstance(), "expected_update_json", "");
        WXCacheModel wxCacheModel = (WXCacheModel) GsonConverter.decode(expectedUpdateJson, WXCacheModel.class);
        // Reset on each request, so a module missing from the stored JSON yields an empty version,
        // and the cache key becomes "demo//index.js".
        expectedVersion = "";
        if (null != wxCacheModel) {
            for (Map.Entry<String, WXCacheModel.Model> entry : wxCacheModel.modules.entrySet()) {
                if(modelName.equals(entry.getKey())){
                    expectedVersion = entry.getValue().version;
                    break;
                }
            }
        }

        if (cacheEnable) {
            if(ContextCompat.checkSelfPermission(QCApplication.getInstance(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                // The key has the form module/version/file, for example "demo/1.2.0/index.js". A
                // hit replies at once with status 200, and no network call is made.
                String jsContent = jsFileCache.get(modelName + "/" + expectedVersion + "/" + fileName);
                if (jsContent != null) {
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.statusCode = "200";
                    wxResponse.originalData = jsContent.getBytes();
                    listener.onHttpFinish(wxResponse);
                    return;
                }
            }
        }
        // Here `listener` is the callback parameter, while getUrl reads the domain listener field
        // of the same name.
        request.url = getUrl(request);

        super.sendRequest(request, new JSDownloadListener(request.url, listener));
    }

    /**
     * Unlike expectedVersion, the remote version falls back to "1.0.0" when the module has no
     * entry. URLs that already start with "http" are used as given.
     */
    private String getUrl(WXRequest request) {
        String url = "";
        String version = "1.0.0";
        if (request.url.startsWith("http")) {
            url = request.url;
        } else {
            String expectedUpdateJson = PreferenceUtils.getPrefString(QCApplication.getInstance(), "expected_update_json", "");
            if (!TextUtils.isEmpty(expectedUpdateJson)) {
                WXCacheModel wxCacheModel = (WXCacheModel) GsonConverter.decode(expectedUpdateJson, WXCacheModel.class);
                for (Map.Entry<String, WXCacheModel.Model> entry : wxCacheModel.modules.entrySet()) {
                    if(entry.getKey().equals(modelName)){
                        version = entry.getValue().version;
                        break;
                    }
                }
            }
            if (listener.getUrl().domainType == DomainType.LOCAL) {
                //本地模式下url为moduleName/file
                url = listener.getUrl().url + modelName + "/" + fileName;
            } else {
                //oss CDN模式 url完整为appKey/moduleName/version/file
                url = listener.getUrl().url + WXCacheManager.getInstance().getAppKey() + "/" + modelName + "/" + version + "/" + fileName;
            }
        }
        return url;
    }


    class JSDownloadListener implements OnHttpListener {

        private OnHttpListener httpListener;
        private String bundleUrl;
        /**
         * Initialized when the listener is built, so the key reflects the request that created it
         * even if later requests overwrite the outer fields.
         */
        private String cacheKey = modelName + "/" + expectedVersion + "/" + fileName;

        public JSDownloadListener(String bundleUrl, OnHttpListener onHttpListener) {
            this.bundleUrl = bundleUrl;
            this.httpListener = onHttpListener;
        }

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
        public void onHttpFinish(WXResponse wxResponse) {

            // Only a 200 response with a body is cached, and only while caching is enabled; any
            // other response is passed on unchanged.
            if (cacheEnable && wxResponse != null && wxResponse.originalData != null && TextUtils.equals("200", wxResponse.statusCode)) {
                String[] params = bundleUrl.split("/");
                if (params.length >= 2) {
                    jsFileCache.put(cacheKey, new String(wxResponse.originalData));
                }
            }

            if (httpListener != null) {
                // The caller is notified in every case, whether or not the body was cached.
                httpListener.onHttpFinish(wxResponse);
            }
        }
    }
}
