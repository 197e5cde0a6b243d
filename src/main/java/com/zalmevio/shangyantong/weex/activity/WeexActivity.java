/*
 * Hosts a Weex page inside an Android activity. onCreate reads the page URL and its JSON data from
 * the intent and rewrites old root page names to their new paths. It then renders at once if
 * WXCacheManager reports a successful hot update; otherwise it requests the update and renders
 * from onRequestFinish. A QCLoadingView covers the page until onRenderSuccess, or shows a failure
 * from onException or onRequestFailed, and a tap on that failure view rebuilds the Weex instance
 * and reloads. Timestamps taken in onCreate, onResume, dismissLoading and onPause, plus the SDK's
 * render metrics, are reported through MobclickManager under a tag built from the page file name.
 */
package com.zalmevio.shangyantong.weex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.BuildConfig;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.weex.adapter.ModalUIAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.weex.adapter.WXCacheManager;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own retry listener and hot-update request handler, so both the failure view
 * and WXCacheManager call back into it.
 */
public class WeexActivity extends WXBaseActivity implements OnLoadingFailedClickListener, RequestHandler<ApiRequest, ApiResponse> {
    private String url;
    private String jsonStringData;
    private String tag;
    public QCLoadingView loadingView;

    private ModalUIAdapter modalUIAdapter;

    /**
     * Holds string values only and is never cleared, so every onPause reports the render metrics
     * from the last successful render along with the current timings.
     */
    private Map<String, Object> mobclickMap = new HashMap<>();
    /**
     * Stays 0 until a pause finds the loading view dismissed after the latest resume; otherwise
     * the previous value is reported again.
     */
    private long serviceReponseTime; //服务器响应时间
    private long nativeLoading; //原生加载时间
    private long createPageTime; //页面创建时间戳
    private long showPageTime; //页面渲染展示时间戳
    private long dismissLoadingTime; //loading隐藏时间戳

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken straight after super.onCreate, so nativeLoading covers layout, data parsing and
        // the page request up to the first onResume.
        createPageTime = System.currentTimeMillis();
        // Style 2 is the hidden-bar TitleBar returned by initTitleBar; only a visible bar gets the
        // custom background and an empty title.
        if (getTitleBar().getTitleStyle() != 2) {
            getTitleBar().setBackground(R.color.custom_title_background);
            getTitleBar().setTitle("");
        }
        // The container and loading view must exist before requestPage, and initData must set url
        // before requestPage reads it.
        setContentView(R.layout.activity_weex);
        setContainer((FrameLayout) findViewById(R.id.container));
        initLoadingView(R.id.loading_view, this);
        setTitleBar();
        initData();
        requestPage();
    }

    private void requestPage() {
        // With no url there is nothing to load, so the activity closes instead of rendering.
        if (!TextUtils.isEmpty(url)) {
            if (WXCacheManager.getInstance().isSuccessUpdate()) {
                renderPageByURL(url, jsonStringData);
            } else {
                // Rendering then continues in onRequestFinish, or the failure view appears from
                // onRequestFailed.
                WXCacheManager.getInstance().requestHotUpdate(this);
            }
        } else {
            //url为空，无法加载页面
            finish(2);
        }
    }

    private void setTitleBar() {
        // The refresh button exists only in debug builds with a visible title bar; like a failure
        // retry, it rebuilds the Weex instance before loading again.
        if (BuildConfig.DEBUG && getTitleBar().getTitleStyle() != 2) {
            getTitleBar().addRightViewItem("refresh", "刷新", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createWeexInstance();
                    requestPage();
                }
            });
        }
    }


    /**
     * A data URI wins: its "url" query parameter gives the page, and that page's own parameters
     * become the JSON data. Without a URI, the "url" extra is used, and the "data" extra fills in
     * only when no parameters were found.
     */
    public void initData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.getQueryParameter("url");
            Map<String, String> map = StringUtils.getParameters(url);
            if (map.size() != 0) {
                jsonStringData = GsonConverter.toJson(map);
            } else {
                jsonStringData = null;
            }
        } else {
            url = getIntent().getStringExtra("url");
        }

        if (TextUtils.isEmpty(jsonStringData)) {
            jsonStringData = getIntent().getStringExtra("data");
        }

        // A null url returns before any rewrite or JSON normalising; requestPage then closes the
        // activity.
        if (url == null) {
            return;
        }

        //将旧的root*页面路径映射到新路径
        if (url.startsWith("rootEdit.weex.js")) {
            url = url.replace("rootEdit.weex.js", "common/editRender.weex.js");
        } else if (url.startsWith("rootSubmitSuccessPage.weex.js")) {
            url = url.replace("rootSubmitSuccessPage.weex.js", "afternoonTea/submitSuccessPage.weex.js");
        } else if (url.startsWith("rootDinningPlanSuccessPage.weex.js")) {
            url = url.replace("rootDinningPlanSuccessPage.weex.js", "aglaia/dinningPlanSuccess.weex.js");
        } else if (url.startsWith("rootConsumeConfirmSuccessPage.weex.js")) {
            url = url.replace("rootConsumeConfirmSuccessPage.weex.js", "aglaia/consumeConfirmSuccess.weex.js");
        } else if (url.startsWith("rootMsdConsumeConfirmSuccessPage.weex.js")) {
            url = url.replace("rootMsdConsumeConfirmSuccessPage.weex.js", "aglaia/msdConsumeConfirmSuccess.weex.js");
        } else if (url.startsWith("rootApplicationSuccessPage.weex.js")) {
            url = url.replace("rootApplicationSuccessPage.weex.js", "aglaia/applicationSuccess.weex.js");
        } else if (url.startsWith("rootMyAglaiaList.weex.js")) {
            url = url.replace("rootMyAglaiaList.weex.js", "aglaia/myAglaiaList.weex.js");
        } else if (url.startsWith("rootMsdDinningPlanSuccessPage.weex.js")) {
            url = url.replace("rootMsdDinningPlanSuccessPage.weex.js", "aglaia/msdDinningPlanSuccess.weex.js");
        } else if (url.startsWith("rootAfternoonTeaList.weex.js")) {
            url = url.replace("rootAfternoonTeaList.weex.js", "afternoonTea/afternoonTeaList.weex.js");
        }else if (url.startsWith("rootMsdBusinessListPage.weex.js")) {
            url = url.replace("rootMsdBusinessListPage.weex.js", "aglaia/msdBusinessList.weex.js");
        } else if (url.startsWith("rootCompanyInvoiceList.weex.js")) {
            url = url.replace("rootCompanyInvoiceList.weex.js", "userCenter/companyInvoiceList.weex.js");
        }

        // Parsing and re-serialising leaves jsonStringData as a JSON object string, "{}" when
        // there was no data.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonStringData)) {
            Map<String, Object> temp = JSON.parseObject(jsonStringData, Map.class);
            if (temp != null) {
                map.putAll(temp);
            }
        }

        // Detail pages also open a native screen through the app scheme, with sourceId from the
        // data ("null" when absent); this activity still goes on to render the Weex page.
        if (url.startsWith("aglaiaDetails.weex.js")) {
            startActivity(QCVersionManager.getInstance().getSchemeValue() + "://aglaiadetail?sourceId=" + map.get("sourceId"));
        }

        jsonStringData = JSON.toJSONString(map);
    }

    @Override
    protected TitleBar initTitleBar() {
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Reads the raw "data" extra, not the data merged from a URI, so a hidden bar can only
            // be requested through the extra; any value other than "1" keeps the default bar.
            Object hiddenTitleBar = JSON.parseObject(data, Map.class).get("hiddenNavigationBar");
            if (hiddenTitleBar == null || TextUtils.isEmpty(hiddenTitleBar.toString()) || !hiddenTitleBar.toString().equals("1")) {

            } else {
                return new TitleBar(this, 2);
            }
        }
        return super.initTitleBar();
    }

    public void initLoadingView(int resId, OnLoadingFailedClickListener listener) {
        loadingView = (QCLoadingView) findViewById(resId);
        loadingView.setOnLoadingFailedClickListener(listener);
    }

    public void showLoadingView() {
        if (loadingView != null)
            loadingView.showLoadingView();
    }

    public void showLoadingEmpty(int resId, String noDataTitle, String noDataDescription) {
        if (loadingView != null)
            loadingView.showLoadingEmpty(resId, noDataTitle, noDataDescription);
    }

    public void showLoadingEmpty(String imgUrl, String noDataTitle, String noDataDescription) {
        if (loadingView != null)
            loadingView.showLoadingEmpty(imgUrl, noDataTitle, noDataDescription);
    }

    public void showLoadingFailure() {
        if (loadingView != null)
            loadingView.showLoadingFailure();
    }

    public void dismissLoading() {
        // Recorded even when there is no loading view, because onPause measures serviceReponse
        // from this time.
        dismissLoadingTime = System.currentTimeMillis();
        if (loadingView != null)
            loadingView.dismiss();
    }

    public void showProgressDialog(boolean cancelable) {
        DialogUtils.showProgressDialog(WeexActivity.this, cancelable, "加载中...");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        // The user id is hashed before it enters the error report and the log.
        String userId = MD5Utils.MD5(QCAccountManager.getInstance().getUserId());
        Map<String, Object> errMap = new HashMap<>();
        errMap.put("errUrl", url);
        errMap.put("errType", "weex");
        errMap.put("errCode", errCode);
        errMap.put("errMsg", userId + " \\ " + msg);
        MobclickManager.reportError(this, GsonConverter.toJson(errMap));
        QCLog.e(GsonConverter.toJson(errMap));
        // A Weex network error gets its own net-error view; every other code shows the general
        // failure view, which offers retry.
        if ("wx_network_error".equals(errCode)) {
            loadingView.showLoadingNetError();
        } else {
            showLoadingFailure();
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // A metric missing from the measure map is stored as the string "null".
        Map<String, Double> map = instance.getWXPerformance().getMeasureMap();
        mobclickMap.put("screenRenderTime", String.valueOf(map.get("screenRenderTime")));
        mobclickMap.put("componentCount", String.valueOf(map.get("componentCount")));
        mobclickMap.put("SDKInitInvokeTime", String.valueOf(map.get("SDKInitInvokeTime")));
        mobclickMap.put("SDKInitTime", String.valueOf(map.get("SDKInitTime")));
        mobclickMap.put("communicateTime", String.valueOf(map.get("communicateTime")));
        mobclickMap.put("networkTime", String.valueOf(map.get("networkTime")));
        mobclickMap.put("JSLibInitTime", String.valueOf(map.get("JSLibInitTime")));
        mobclickMap.put("totalTime", String.valueOf(map.get("totalTime")));
        dismissLoading();
    }

    public void closeProgressDialog() {
        DialogUtils.closeProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        mobclickMap.put("nativeLoading", String.valueOf(nativeLoading));
        // For example, resuming at 1000 and dismissing at 1800 gives serviceReponse 800; a
        // dismissal at 900, before that resume, leaves the old value.
        if (dismissLoadingTime > showPageTime) {
            serviceReponseTime = dismissLoadingTime - showPageTime;
        }
        mobclickMap.put("serviceReponse", String.valueOf(serviceReponseTime));
        MobclickManager.onPause(this, getTag(), mobclickMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume sets nativeLoading, so returning from another screen does not
        // overwrite it.
        if (nativeLoading == 0) {
            nativeLoading = System.currentTimeMillis() - createPageTime;
        }
        // Reset on every resume, so serviceReponse is measured from the latest time the page
        // became visible.
        showPageTime = System.currentTimeMillis();

        MobclickManager.onResume(this, getTag());
    }

    @Override
    public void onDestroy() {
        // The progress dialog is closed before the base class tears the activity down.
        closeProgressDialog();
        super.onDestroy();
    }

    /**
     * 加载失败，点击再次加载
     */
    @Override
    public void OnLoadingFailedClick() {
        // The instance is rebuilt before requestPage so the retry does not render into the failed
        // one.
        createWeexInstance();
        requestPage();
    }

    @Override
    public IModalUIAdapter getModalUIAdatper() {
        // Built lazily on first request and then reused for the life of the activity.
        if (modalUIAdapter == null) {
            modalUIAdapter = new ModalUIAdapter(this);
        }
        return modalUIAdapter;
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        showLoadingView();
    }

    @Override
    public void onRequestProgress(ApiRequest request, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // The page renders after any finished hot-update request; the response itself is not
        // inspected.
        renderPageByURL(url, jsonStringData);
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        showLoadingFailure();
    }


    /**
     * The tag is computed once and cached. For example, "aglaia/myAglaiaList.weex.js" keeps its
     * last segment "myAglaiaList", which is passed through humpToLine and prefixed with
     * "app_page_".
     */
    public String getTag() {
        if (TextUtils.isEmpty(tag)) {
            String[] temp = url.split("/");
            String path = temp[temp.length - 1].replace(".weex.js", "");
            tag = ("app_page_" + StringUtils.humpToLine(path));
        }
        return tag;
    }
}
