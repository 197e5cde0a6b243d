/*
 * Provides one process-wide entry point to a single WXCacheHandler, forwarding broadcasts,
 * hot-update requests, the update URL and the updated flag to it. init stores the app key and
 * compares it with the key in the saved manifest, and clearCache empties the JS file cache and
 * both saved manifests when the key differs.
 */
package com.zalmevio.weex.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.model.WXCacheModel;

public class WXCacheManager {

    private String appKey = "";
    /**
     * One handler serves every caller, so its outer RequestHandler is whichever was passed most
     * recently.
     */
    private WXCacheHandler cacheHandler = new WXCacheHandler();

    /**
     * The holder class creates the instance the first time getInstance is called.
     */
    private static class singletonHolder {
        private static final WXCacheManager instance = new WXCacheManager();
    }

    private WXCacheManager() {
    }

    public static WXCacheManager getInstance() {
        return singletonHolder.instance;
    }

    public void handleReceivedBroadcast(Intent intent) {
        cacheHandler.handleReceivedBroadcast(intent);
    }

    /**
     * 请求缓存更新
     */
    public void requestHotUpdate() {
        // Passing null also drops any outer handler set by an earlier call.
        requestHotUpdate(null);
    }

    public void requestHotUpdate(RequestHandler requestHandler) {
        // Set before sending so the start callback already reaches the new handler.
        cacheHandler.setRequestHandler(requestHandler);
        cacheHandler.sendHotUpdateRequest();
    }

    public String getHotUpdateUrl() {
        return cacheHandler.getHotUpdateUrl();
    }

    public void setHotUpdateUrl(String hotUpdateUrl) {
        cacheHandler.setHotUpdateUrl(hotUpdateUrl);
    }

    /**
     * init
     */
    public void init(String appKey) {
        this.appKey = appKey;
        checkLocalManifest();
    }

    private void checkLocalManifest() {
        String hotUpdateJson = PreferenceUtils.getPrefString(QCApplication.getInstance(), "hot_update_json", "");

        // An empty saved manifest skips the comparison, so nothing is cleared on a first run.
        if (!TextUtils.isEmpty(hotUpdateJson)) {
            WXCacheModel cacheModel = GsonConverter.decode(hotUpdateJson, WXCacheModel.class);
            // 对比之前本地的启动的appKey，如果已经变了，应该清除之前的缓存
            if (!cacheModel.appKey.equals(appKey)) {
                // A changed key drops every cached JS file and both manifests, so the next request
                // sends a fresh model.
                clearCache();
            }
        }
    }

    public String getAppKey() {
        return appKey;
    }

    // 清除本地存储
    public void clearCache() {
        WXJSFileCache.getInstance().clear();
        // Reset so isSuccessUpdate reports false until a new server response with data arrives.
        setUpdated(false);

        //清空本地模块信息
        PreferenceUtils.setPrefString(QCApplication.getInstance(), "hot_update_json", "");
        PreferenceUtils.setPrefString(QCApplication.getInstance(), "expected_update_json", "");

    }

    /**
     * 是否成功刷新js文件
     *
     * @return 是否成功刷新js文件
     */
    public boolean isSuccessUpdate() {
        return cacheHandler.isSuccessUpdate();
    }

    // 是否刷新了
    public void setUpdated(boolean isSuccess) {
        cacheHandler.setUpdated(isSuccess);
    }
}
