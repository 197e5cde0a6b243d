/*
 * Sets up the application process: crash reporting, Weex, the map SDK, cloud push, React Native
 * files, analytics, HTTP clients and the debug toolkit. All of this runs in onCreate, in a fixed
 * order. The same object then serves three roles. It is the API interceptor that turns certain
 * response statuses into a forced-logout prompt. It is the listener told when the React Native
 * base files have been copied. It reacts to the app coming to the foreground or going to the
 * background by refreshing login, logout and update state. Other classes reach it through the
 * static getInstance.
 */
package com.zalmevio.shangyantong.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.IKit;
import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.interfaces.IAccountManager;
import com.zalmevio.log.QCLog;
import com.zalmevio.log.crash.CrashManager;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.common.ForceLogoutManager;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.UpdateManager;
import com.zalmevio.shangyantong.common.kit.DebugKit;
import com.zalmevio.shangyantong.rn.manager.QCReactDefFileManager;
import com.zalmevio.shangyantong.rn.manager.QCReactManager;
import com.zalmevio.shangyantong.rn.util.QCLogService;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.shangyantong.utils.ToastUtils;
import com.zalmevio.shangyantong.weex.component.WXLoading;
import com.zalmevio.shangyantong.weex.module.InfoModule;
import com.zalmevio.shangyantong.weex.module.PayModule;
import com.zalmevio.shangyantong.weex.module.QCMarkPointModule;
import com.zalmevio.shangyantong.weex.module.SYTModalUIModule;
import com.zalmevio.shangyantong.weex.module.SYTNavigatorModule;
import com.zalmevio.shangyantong.weex.module.SYTNetworkModule;
import com.zalmevio.shangyantong.weex.module.SYTPickersModule;
import com.zalmevio.shangyantong.weex.module.UIComponentModule;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.WXApplication;
import com.zalmevio.weex.adapter.CacheHttpAdapter;
import com.zalmevio.weex.adapter.CacheUriAdapter;
import com.zalmevio.weex.adapter.WXCacheManager;
import com.zalmevio.weex.interfaces.IApiRequestFactory;
import com.zalmevio.weex.module.NetworkModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application subclass that doubles as the ApiService interceptor and the listener for the React
 * Native file copy. Both registrations happen in onCreate.
 */
public class AppContext extends WXApplication implements ApiService.ApiInterceptor, QCReactDefFileManager.Companion.CopyFileStatusListener {
    /**
     * Null until onCreate assigns it, so getInstance callers such as BaseApiRequest must run after
     * application start.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppContext mInstance = null;
    /**
     * Filled only when push registration succeeds, asynchronously. It stays null if registration
     * fails.
     */
    public String deviceId;
    /**
     * Read once in onCreate. Later login changes do not update this copy.
     */
    public String uid = null;
    String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Keeps the storage permission request to once per process, even if the user denies it and
     * checkHotUpdate runs again.
     */
    private boolean isRequestPermissionsReadWrite = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so that classes from secondary dex files can load
        // before any initialisation code runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context ctx = getApplicationContext();
        // 初始化sentry
        String sentryDsn;
        // Debug and release builds report to different Sentry projects.
        if (DebugManager.getInstance().isDebug()) {
            sentryDsn = "https://SENTRY_DEBUG_KEY@sentry.example/9";
        } else {
            sentryDsn = "https://SENTRY_RELEASE_KEY@sentry.example/10";
        }
        // Initialised before any other setup, so errors thrown by the later steps of onCreate can
        // already be reported.
        Sentry.init(sentryDsn, new AndroidSentryClientFactory(ctx));

        // Set before the request factory and interceptor are installed, because BaseApiRequest
        // calls getInstance while formatting headers.
        mInstance = this;
        uid = QCAccountManager.getInstance().getUserId();
        initWeexSeeting();
        DebugManager.getInstance().setDebugActivity(DebugActivity.class);
        SDKInitializer.initialize(this);
        // From here on, every response through the ApiService passes through afterRequest below.
        getApiService().setInterceptor(this);
        CrashManager.init();

        //初始化cloudchannel
        initCloudChannel(this);
        //copy rn资源文件到cache
        QCReactDefFileManager.Companion.copyRnFileToCache(this, this);

        MobclickManager.init(this);
        MobclickManager.setDebugMode(DebugManager.getInstance().isDebug());
        // Every network call made by Weex pages is built as a BaseApiRequest, so it gets the token
        // and device headers and an absolute URL.
        NetworkModule.setApiRequestFactory(new IApiRequestFactory() {
            @Override
            public ApiRequest createApiRequest(String apiUrl, String method, Map<String, Object> params, int cacheStrategy) {
                if (params != null) {
                    QCLog.d(apiUrl + "===>params:" + params.toString());
                }
                BaseApiRequest mBaseApiRequest = new BaseApiRequest(apiUrl, method);
                mBaseApiRequest.setParams(params);
                return mBaseApiRequest;
            }
        });


        /**
         * 注册weex模块和组件
         */
        try {
            WXSDKEngine.registerModule("app_info", InfoModule.class);
            WXSDKEngine.registerModule("picker", SYTPickersModule.class);
            WXSDKEngine.registerModule("navigator", SYTNavigatorModule.class);
            WXSDKEngine.registerModule("component", UIComponentModule.class);
            WXSDKEngine.registerModule("network", SYTNetworkModule.class);
            WXSDKEngine.registerModule("modalUI", SYTModalUIModule.class);

            WXSDKEngine.registerModule("pay", PayModule.class);
            WXSDKEngine.registerModule("QCStatistics", QCMarkPointModule.class);

            WXSDKEngine.registerComponent("loading", WXLoading.class, false);
        } catch (WXException e) {
            e.printStackTrace();
        }
        // This read runs after the one in initWeexSeeting, so its value is the one left in effect.
        boolean weexCacheEnable = PreferenceUtils.getPrefBoolean(this, "WEEX_CACHE", true);
        CacheHttpAdapter.setCacheEnable(weexCacheEnable);

        // Only the query methods do work here. Login and logout are empty, and the company id is
        // the version manager's scheme value.
        setAccountManager(new IAccountManager() {

            @Override
            public void logout() {

            }

            @Override
            public boolean isUserLogin() {
                return QCAccountManager.getInstance().getLoginStatus();
            }

            @Override
            public String getToken() {
                return QCAccountManager.getInstance().getToken();
            }

            @Override
            public String getCompanyId() {
                return QCVersionManager.getInstance().getSchemeValue();
            }

            @Override
            public String getUserId() {
                return QCAccountManager.getInstance().getUserId();
            }

            @Override
            public void login(String account, String password) {

            }
        });

        initOkGo();
        //初始化DokiKit工具集
        initKit();

    }


    private void initOkGo() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // All three timeouts are 60 seconds. OkGo is set to no caching, cache time -1 and
            // three retries.
            builder.readTimeout(60000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

            OkGo.getInstance().init(this)
                    .setOkHttpClient(builder.build())
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(3);
        } catch (Exception e) {
            // A failure is only printed, so onCreate still goes on to install the debug kit.
            e.printStackTrace();
        }
    }

    private void initKit() {
        // Installs the debug toolkit with one custom kit. Its web door opens URLs through the
        // app's own deep-link scheme.
        List<IKit> list = new ArrayList<>();
        list.add(new DebugKit());
        DoraemonKit.install(this, list);
        DoraemonKit.setWebDoorCallback(new WebDoorManager.WebDoorCallback() {
            @Override
            public void overrideUrlLoading(Context context, String url) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(QCVersionManager.getInstance().getSchemeValue() + "://" + "web" + "?url=" + Uri.encode(url)));
                // 从Application启动Activity需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The flag is required because this runs from an Application context, which has no
                // task of its own.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initWeexAdapter(InitConfig.Builder builder) {
        super.initWeexAdapter(builder);
        builder.setURIAdapter(new CacheUriAdapter());
        // The listener is asked for WholeApi.weexDomain at call time, so a domain change takes
        // effect without rebuilding the adapter.
        builder.setHttpAdapter((new CacheHttpAdapter(new CacheHttpAdapter.OnWeexDomainChangeListener() {
            @Override
            public DomainModel getUrl() {
                return WholeApi.weexDomain;
            }
        })));
    }

    private void initWeexSeeting() {
        WXCacheManager.getInstance().init("syt");
        // The hot-update endpoint is fixed to the default domain's URL when the application is
        // created.
        WXCacheManager.getInstance().setHotUpdateUrl(DomainConfig.getDefaultHotUpdateApi().url);
        boolean weexCacheEnable = PreferenceUtils.getPrefBoolean(this, "weex_cache", true);
        CacheHttpAdapter.setCacheEnable(weexCacheEnable);

    }

    @Override
    protected void checkHotUpdate(Activity ctx) {
        // Called by the base class for a foreground activity. It asks for storage permission if
        // needed, then checks for Weex hot updates and app updates.
        if (ctx instanceof SplashScreenActivity) {
            //splash页不在此处理热更新
            return;
        }
        // Permission is requested with request code 1 on the first activity that lacks it. The hot
        // update below is requested whatever the grant result.
        if (!PermissionUtil.hasPermissions(ctx, PERMISSIONS_STORAGE) && !isRequestPermissionsReadWrite) {
            isRequestPermissionsReadWrite = true;
            PermissionUtil.requestPermissions(ctx, 1, PERMISSIONS_STORAGE);
        }
        WXCacheManager.getInstance().requestHotUpdate();
        UpdateManager.getInstance().getUpdate();
    }


    /**
     * 初始化云推送通道
     *
     * @param applicationContext
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        // Registration is asynchronous. Only the success callback records the device id and binds
        // the device to the account.
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                //获取云推送通道的设备ID
                deviceId = pushService.getDeviceId();
                QCAccountManager.getInstance().setBindDevice();
                QCLog.d("init cloudchannel success" + "   DeviceId=" + deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                QCLog.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String id = "1";
            CharSequence name = "notification channel";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public static AppContext getInstance() {
        return mInstance;
    }


    /**
     * Each foreground return re-shows any pending forced-logout prompt. If the user is logged in,
     * it also refreshes user info and initialises the log service.
     */
    @Override
    public void onApplicationResume() {
        super.onApplicationResume();
        try {
            // Exceptions from the debug hooks are swallowed so the account checks below always
            // run.
            if (DebugManager.getInstance().isDebug()) {
                DebugManager.getInstance().onApplicationResume();
                DebugManager.getInstance().getDebugAgent().setAgentTitle(WholeApi.apiDomain.title);
            }
        } catch (Exception e) {
        }
        ForceLogoutManager.getInstance().showForceLogout();
        if (QCAccountManager.getInstance().getLoginStatus()) {
            QCAccountManager.getInstance().requestUserInfo();
        }
        QCLogService.init(this);

    }

    @Override
    public void onApplicationPause() {
        super.onApplicationPause();
        try {
            if (DebugManager.getInstance().isDebug()) {
                DebugManager.getInstance().onApplicationPause();
            }
        } catch (Exception e) {
        }
        // Records the time for the forced-logout logic and dismisses any update dialog while the
        // app is in the background.
        ForceLogoutManager.getInstance().updateForceTime();
        UpdateManager.getInstance().updateDialogDismiss();
    }

    /**
     * It removes no activities itself. It only asks the account manager to log out.
     */
    public void clearAllActivities() {
        QCAccountManager.getInstance().logout();
    }

    @Override
    public boolean beforeRequest(ApiRequest apiRequest, RequestHandler<ApiRequest, ApiResponse> requestHandler) {

        // Returns false for every request.
        return false;
    }

    @Override
    public boolean afterRequest(ApiRequest apiRequest, ApiResponse apiResponse, RequestHandler<ApiRequest, ApiResponse> requestHandler) {
        String message = apiResponse.getResultModel().message;
        int status = apiResponse.getResultModel().status;
        // Statuses 100, 101 and 206 show a forced-logout prompt with the server's message. This
        // happens only when the user is logged in and the current activity is not the splash
        // screen. Every path returns false.
        switch (status) {
            case 100:
            case 101:
            case 206:
                if (getCurrentActivity() instanceof SplashScreenActivity) {
                    return false;
                }
                if (!QCAccountManager.getInstance().getLoginStatus()) {
                    return false;
                }
                ForceLogoutManager.getInstance().showForceLogout(message, "重新登录");
                break;
        }

        return false;
    }


    @Override
    public void onCallback(boolean success) {
        // Called once the React Native base files have been copied to cache. On failure, a toast
        // is shown and React Native configuration is skipped.
        if (success) {
            QCReactManager.Companion.getInstance().initConfig(this);
        } else {
            ToastUtils.showCenterToast(this, "拷贝RN基础包失败");
        }
    }
}
