/*
 * Hosts a Weex page. onCreate makes a WXSDKInstance with this activity as its render listener,
 * renderPageByURL starts loading a bundle, and the SDK callbacks place the rendered view and drive
 * the loading UI. A subclass has to call setContainer before the view arrives, otherwise the view
 * is not added anywhere. It also returns its modal adapter, which may be null, from
 * getModalUIAdatper. The current instance receives activity results, back presses and destruction,
 * and createWeexInstance tears down any earlier instance before making a new one.
 */
package com.zalmevio.weex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.zalmevio.app.QCActivity;
import com.zalmevio.log.QCLog;
import com.zalmevio.weex.interfaces.IModalUIAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载 Weex 页面的 Activity
 * -- 按 bundle 地址渲染页面，渲染出的视图放入 {@link #setContainer(FrameLayout)} 设置的容器
 * -- 渲染中显示 loading，失败显示加载失败（通过 {@link #getModalUIAdatper()}）
 * -- Activity 结果、返回键、销毁传给页面的模块
 */
public abstract class WXBaseActivity extends QCActivity implements IWXRenderListener {

    /**
     * This is replaced on each createWeexInstance and set to null on destroy, so the methods that
     * use it check it first.
     */
    protected WXSDKInstance mWXSDKInstance;

    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWeexInstance();
    }

    /**
     * 页面视图的容器
     */
    protected void setContainer(FrameLayout container) {
        mContainer = container;
    }

    /**
     * 新建 Weex 实例（重新加载页面前调用），旧实例销毁
     */
    protected void createWeexInstance() {
        destroyWeexInstance();
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (mWXSDKInstance != null) {
            // The listener is removed first so the old instance no longer reports render events to
            // this activity.
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.onActivityDestroy();
            mWXSDKInstance = null;
        }
    }

    /**
     * 渲染页面
     *
     * @param url          bundle 地址
     * @param jsonInitData 页面初始数据(json)
     */
    protected void renderPageByURL(String url, String jsonInitData) {
        if (mWXSDKInstance == null) {
            createWeexInstance();
        }
        IModalUIAdapter modalUIAdapter = getModalUIAdatper();
        if (modalUIAdapter != null) {
            modalUIAdapter.showLoading();
        }
        Map<String, Object> options = new HashMap<>();
        options.put(WXSDKInstance.BUNDLE_URL, url);
        // The URL serves as both the page name and the bundle URL. The loading indicator shown
        // above is dismissed in onRenderSuccess or replaced by the failure view in onException.
        mWXSDKInstance.renderByUrl(url, url, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * 页面的弹窗、loading 实现
     */
    public abstract IModalUIAdapter getModalUIAdatper();

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mContainer != null) {
            // Clearing the container first means a re-render shows only the newest page view.
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        IModalUIAdapter modalUIAdapter = getModalUIAdatper();
        if (modalUIAdapter != null) {
            modalUIAdapter.dismissLoading();
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        QCLog.e("weex render error " + errCode + ": " + msg);
        IModalUIAdapter modalUIAdapter = getModalUIAdatper();
        if (modalUIAdapter != null) {
            modalUIAdapter.showLoadingFailure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 页面模块处理了返回（如 JS 设置了返回回调）则不关闭
        if (mWXSDKInstance != null && mWXSDKInstance.onActivityBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        destroyWeexInstance();
        super.onDestroy();
    }
}
