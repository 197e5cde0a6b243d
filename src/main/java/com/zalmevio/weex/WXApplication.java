/*
 * Application class that sets up the Weex SDK at startup. In order, it builds an InitConfig
 * through initWeexAdapter, initializes the engine, registers a broadcast receiver and its own
 * activity lifecycle callbacks, installs a JS exception adapter, then registers custom modules and
 * components. Hot-update state lives in the WXCacheManager singleton: broadcasts are forwarded to
 * it, and each created activity asks it for a hot update while it has not reported a successful
 * update. Each application resume resets its updated flag. Subclasses can replace the adapters or
 * the update check by overriding the protected methods.
 */
package com.zalmevio.weex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.zalmevio.app.QCApplication;
import com.zalmevio.weex.adapter.HttpAdapter;
import com.zalmevio.weex.adapter.ImageAdapter;
import com.zalmevio.weex.adapter.WXCacheManager;
import com.zalmevio.weex.component.QCInput;
import com.zalmevio.weex.component.QCSwitch;
import com.zalmevio.weex.module.EventBusModule;
import com.zalmevio.weex.module.ModalUIModule;
import com.zalmevio.weex.module.NavigatorModule;
import com.zalmevio.weex.module.NetworkModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.QCListComponent;

/**
 * 初始化 Weex SDK
 * -- 自定义注册模块和组件
 * -- 初始化网络请求、图片加载的适配器
 * -- 监听热更新相关广播
 */
public class WXApplication extends QCApplication implements Application.ActivityLifecycleCallbacks{

    /**
     * Hands every matching intent (download complete or either custom action) to the cache
     * manager, which decides what each action means.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WXCacheManager.getInstance().handleReceivedBroadcast(intent);
        }
    };

    /**
     * Requests a hot update only when external storage write permission is already granted;
     * without it nothing happens, and no permission is asked for here.
     */
    protected void checkHotUpdate(Activity activity){
        if(ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            WXCacheManager.getInstance().requestHotUpdate();
        }
    }

    private void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The two custom actions and the system download-complete action all go to the same
        // receiver registered below.
        intentFilter.addAction("com.zalmevio.columbus.action.WRITE_PERMISSION");
        intentFilter.addAction("com.zalmevio.columbus.action.UNZIP_SUCCESS");

        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        InitConfig.Builder builder = new InitConfig.Builder();

        //初始化Image，Network
        initWeexAdapter(builder);

        // Adapters have to be set on the builder before this build, because the config is built
        // once and passed to initialize.
        InitConfig config = builder.build();

        WXSDKEngine.initialize(this,config);

        registerBroadcast();

        // From here on, onActivityCreated runs for each new activity, and that is where hot-update
        // checks start.
        registerActivityLifecycleCallbacks(this);

        //全局监听weex 异常
        WXSDKEngine.setJSExcetptionAdapter(new IWXJSExceptionAdapter() {
            @Override
            public void onJSException(WXJSExceptionInfo exception) {
                // Only JS execution errors reload the engine; exceptions with any other error code
                // are ignored.
                if(WXErrorCode.WX_ERR_JS_EXECUTE.getErrorCode().equals(exception.getErrCode())){
                    WXSDKEngine.reload();
                }
            }
        });

        try {
            WXSDKEngine.registerModule("network",NetworkModule.class);
            WXSDKEngine.registerModule("navigator",NavigatorModule.class);
            WXSDKEngine.registerModule("modalUI",ModalUIModule.class);
            WXSDKEngine.registerModule("eventBus",EventBusModule.class);
            // Passing false for appendTree registers these components without the append-tree
            // behaviour.
            WXSDKEngine.registerComponent("input",QCInput.class,false);
            WXSDKEngine.registerComponent("switch",QCSwitch.class,false);
            //列表自定义
            WXSDKEngine.registerComponent(QCListComponent.class,false,"list","vlist");
        } catch (WXException e) {
            // Registration stops at the first call that throws, so later modules or components in
            // the block are skipped. The failure is only printed, and startup continues.
            e.printStackTrace();
        }
    }

    protected void initWeexAdapter(InitConfig.Builder builder){
        builder.setHttpAdapter(new HttpAdapter());
        builder.setImgAdapter(new ImageAdapter());
    }

    /**
     * Public pass-through so other code can register extra modules after startup; a WXException
     * from the SDK propagates to the caller.
     */
    public void registerWXModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        WXSDKEngine.registerModule(moduleName,moduleClass);
    }

    public void registerWXComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree) throws WXException {
        WXSDKEngine.registerComponent(type,clazz,appendTree);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Once the cache manager reports a successful update, later activities no longer trigger
        // the permission check or the update request.
        if(!WXCacheManager.getInstance().isSuccessUpdate()){
            checkHotUpdate(activity);
        }
    }

    @Override
    public void onApplicationResume() {
        super.onApplicationResume();
        // Runs after the superclass resume handling and clears the cache manager's updated flag on
        // each resume.
        WXCacheManager.getInstance().setUpdated(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
