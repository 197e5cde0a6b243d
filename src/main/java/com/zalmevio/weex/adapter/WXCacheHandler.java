/*
 * Asks a server whether the Weex JS modules need updating, downloads each returned module's zip,
 * and records a module in the local manifest only once its zip has been unzipped.
 * sendHotUpdateRequest posts the saved manifest, with the current app version, to the configured
 * URL and registers this object as the request's handler, and start, progress, finish and failure
 * are forwarded to an optional outer handler. On a finish with errorCode 0 and non-empty data,
 * returned modules are merged into hotCacheMode, queued with DownloadManager and saved as
 * "expected_update_json". Broadcasts then drive the rest: a download-complete broadcast starts the
 * unzip, and an unzip-success broadcast deletes the zip and copies that module's entry into
 * "hot_update_json".
 */
package com.zalmevio.weex.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.request.BasicApiRequest;
import com.zalmevio.dataservice.request.RequestBody;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.utils.SystemUtils;
import com.zalmevio.weex.WXApplication;
import com.zalmevio.weex.model.WXCacheModel;
import com.zalmevio.weex.utils.CacheUtils;
import com.zalmevio.weex.utils.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WXCacheHandler implements RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Empty until setHotUpdateUrl is called; each sendHotUpdateRequest builds its request from the
     * value set at that moment.
     */
    private String hotUpdateUrl = "";
    /**
     * Holds the request in flight; onRequestFinish clears it, onRequestFailed leaves it set.
     */
    private BasicApiRequest hotUpdateRequest;
    /**
     * Outer listener for request callbacks; WXCacheManager replaces it on every requestHotUpdate,
     * so it is null after the no-argument variant.
     */
    private RequestHandler requestHandler;

    /**
     * Built in sendHotUpdateRequest and merged in updateCacheManifest, so a send must run before
     * its finish callback reaches this object.
     */
    private WXCacheModel hotCacheMode;

    /**
     * Maps a DownloadManager id to "moduleName/version"; entries are added on enqueue and are not
     * removed in this class.
     */
    private Map<Long, String> downloadReferenceMap = new HashMap<>();

    /**
     * Becomes true as soon as the server returns non-empty data, before any module is downloaded
     * or unzipped.
     */
    private boolean isUpdated = false;

    /**
     * 检查JS源文件是否需要更新
     */
    public void sendHotUpdateRequest() {
        hotUpdateRequest = new BasicApiRequest(hotUpdateUrl, "POST");

        Map<String, Object> bodyDict = new HashMap<>();
        // This manifest holds only modules whose zips were unzipped; an empty string means nothing
        // is saved, so a fresh model is sent.
        String appInfo = PreferenceUtils.getPrefString(QCApplication.getInstance(), "hot_update_json", "");
        if (TextUtils.isEmpty(appInfo)) {
            hotCacheMode = new WXCacheModel();
        } else {
            hotCacheMode = GsonConverter.decode(appInfo, WXCacheModel.class);
        }
        // Overwrites the stored version so the server always sees the installed version name, even
        // for a manifest saved by an older install.
        hotCacheMode.appVersion = SystemUtils.getVersionName(QCApplication.getInstance());

        // The manifest goes in as a JSON string under "appInfo", so the body nests JSON text
        // inside a string value, e.g. {"appInfo":"{...}"}.
        bodyDict.put("appInfo", GsonConverter.toJson(hotCacheMode));
        RequestBody.JsonBody body = new RequestBody.JsonBody(bodyDict);
        hotUpdateRequest.setBody(body);
        // Passing this object as handler routes the result back to onRequestFinish or
        // onRequestFailed.
        QCApplication.getInstance().getApiService().exec(hotUpdateRequest, this);
    }

    public void setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public boolean isSuccessUpdate() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }


    @Override
    public void onRequestStart(ApiRequest request) {
        if (requestHandler != null) {
            requestHandler.onRequestStart(request);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int total) {
        if (requestHandler != null) {
            requestHandler.onRequestProgress(request, current, total);
        }
    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        JsonObject resultMap = response.getJsonResult();
        // Expects a body shaped like {"base":{"errorCode":0},"data":"..."}; if "base" or
        // "errorCode" is absent this line throws before the outer handler is told.
        int errorCode = resultMap.get("base").getAsJsonObject().get("errorCode").getAsInt();

        // Any non-zero code skips the merge but the outer handler is still notified below.
        if (errorCode == 0) {
            updateCacheManifest(resultMap);
        }

        // Merging and enqueueing run first, so isSuccessUpdate already reflects this response
        // inside the outer finish callback.
        if (requestHandler != null) {
            requestHandler.onRequestFinish(request, response);
        }

        hotUpdateRequest = null;
    }

    /**
     * 当js文件存在，更新js缓存列表
     */
    private void updateCacheManifest(JsonObject resultMap) {
        // "data" is read as a string carrying WXCacheModel JSON, not as a nested object.
        String data = resultMap.get("data").getAsString();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Set before decoding, so a payload without modules still reports an update.
        isUpdated = true;

        WXCacheModel downloadCacheModule = GsonConverter.decode(data, WXCacheModel.class);

        if (downloadCacheModule == null || downloadCacheModule.modules == null) {
            // 不更新，直接使用本地的缓存模块
            return;
        }

        for (Map.Entry<String, WXCacheModel.Model> entry : downloadCacheModule.modules.entrySet()) {
            // A returned module replaces the entry of the same name; modules the server leaves out
            // keep their old entry.
            hotCacheMode.modules.put(entry.getKey(), entry.getValue());
            // 下载Js源文件后会判断有没有下载完成，下载完成后会使用解压缩
            // 使用模块名进行存储，本地同一个模块只保存一份代码
            if (ContextCompat.checkSelfPermission(QCApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadByUrl(entry.getValue().url, entry.getKey(), entry.getValue().version);
            }
        }

        // 保存期望的缓存配置
        PreferenceUtils.setPrefString(QCApplication.getInstance(), "expected_update_json", JSON.toJSONString(hotCacheMode));
        // 模块对应的zip文件下载完成，会回调OnReceive，WXCacheManager会转发广播到这里处理
        // 解压缩完，会发送UNZIP_SUCCESS广播，再由WXCacheManager转发给这里处理
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (requestHandler != null) {
            requestHandler.onRequestFailed(request, response);
        }
    }

    /**
     * 接收广播处理
     */
    public void handleReceivedBroadcast(Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取文件下载id
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            for (Map.Entry<Long, String> entry : downloadReferenceMap.entrySet()) {
                // The boxed Long key is unboxed here, so ids compare by value.
                if (entry.getKey() == downloadId) {
                    //解压zip包
                    String[] strings = entry.getValue().split("/");
                    if (strings.length < 2) {
                        break;
                    }
                    // The path matches the destination set in downloadByUrl; the same download id
                    // is matched again from the "id" extra in the UNZIP_SUCCESS branch.
                    ZipUtils.startUnzipToCache(entry.getKey(), WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + strings[0] + ".zip", entry.getValue());
                    break;
                }
            }
        } else if (intent.getAction().equals("com.zalmevio.columbus.action.WRITE_PERMISSION")) {
            // 授予权限后，再进行下载
            boolean isGranted = intent.getBooleanExtra("isGranted", false);

            if (isGranted) {
                // Restarts the full hot-update request with no outer handler rather than resuming
                // single downloads.
                WXCacheManager.getInstance().requestHotUpdate();
            }
        } else if (intent.getAction().equals("com.zalmevio.columbus.action.UNZIP_SUCCESS")) {
            for (Map.Entry<Long, String> entry : downloadReferenceMap.entrySet()) {
                // Here there is no break after a match, but ids are unique map keys, so at most
                // one entry matches.
                if (entry.getKey() == intent.getLongExtra("id", -1)) {
                    //清除下载目录的zip文件
                    String[] strings = entry.getValue().split("/");
                    if (strings.length < 2) {
                        break;
                    }

                    CacheUtils.clearJsFile(WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + strings[0] + ".zip");
                    //更新本地的缓存列表
                    updateModulesVersion(strings[0]);
                }
            }
        }
    }

    /**
     * 下载js源文件
     *
     * @param url url
     */
    public void downloadByUrl(String url, String jsName, String version) {
        // An empty URL queues nothing and records no id, so the module never gets past the
        // expected manifest.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //获取下载管理器
        DownloadManager downloadManager = (DownloadManager) WXApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);

        //创建下载请求
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 创建下载目录，如果存在不会创建成功
        WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).mkdir();

        //不在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // The file is named after the module, e.g. "home.zip"; handleReceivedBroadcast rebuilds
        // this same path from the map value.
        request.setDestinationInExternalFilesDir(WXApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, jsName + ".zip");

        //删除下载目录下已存在的
        File savePath = new File(WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + jsName + ".zip");
        // Any earlier zip at this path is removed before the new download is queued.
        if (savePath.exists()) {
            savePath.delete();
        }

        // 判断下载管理器状态
        int downloadProvideState = WXApplication.getInstance().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // If the system download provider is disabled in any of these three ways, nothing is
        // queued and no id is saved, so the module stays out of "hot_update_json".
        if (downloadProvideState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || downloadProvideState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || downloadProvideState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

        } else {
            //enqueue会创建下载目录
            long downloadId = downloadManager.enqueue(request);
            //保存jsName和下载的id(zip文件的名字和id)，好在下载完成时进行操作
            downloadReferenceMap.put(downloadId, jsName + "/" + version);
        }
    }

    public String getHotUpdateUrl() {
        return hotUpdateUrl;
    }

    public void setHotUpdateUrl(String hotUpdateUrl) {
        this.hotUpdateUrl = hotUpdateUrl;
    }


    private void updateModulesVersion(String name) {
        // 本地的缓存配置文件
        String hotMobileInfo = PreferenceUtils.getPrefString(WXApplication.getInstance(), "hot_update_json", "");
        WXCacheModel hotModel = GsonConverter.decode(hotMobileInfo, WXCacheModel.class);

        // If decoding yields null, an empty model is used so the one module can still be added.
        if (hotModel == null) {
            hotModel = new WXCacheModel();
        }

        // 期望的缓存配置文件
        String downloadMobileInfo = PreferenceUtils.getPrefString(WXApplication.getInstance(), "expected_update_json", "");
        WXCacheModel downloadModel = GsonConverter.decode(downloadMobileInfo, WXCacheModel.class);
        // Without a saved expected manifest there is no entry to copy, so the local manifest is
        // left as is.
        if (downloadModel == null || downloadModel.modules == null) {
            return;
        }

        // Only the named module is copied; other modules stay as they were in the local manifest.
        WXCacheModel.Model module = downloadModel.modules.get(name);

        if (module == null) {
            return;
        }

        //将module模块信息加到本地保存的模块列表中，相当于更新json文件
        hotModel.modules.put(name, module);

        // The whole local manifest is rewritten, adding or replacing just this one module entry.
        PreferenceUtils.setPrefString(WXApplication.getInstance(), "hot_update_json", JSON.toJSONString(hotModel));
    }


}
