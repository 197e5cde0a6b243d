package com.zalmevio.log.analysis;

import android.os.Build;

import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.interfaces.IAccountManager;
import com.zalmevio.log.QCLog;
import com.zalmevio.log.model.LogMarkModel;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.utils.SystemUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Usage marks ("mark points"). Each mark is posted as one LogMarkModel JSON object to the mark
 * point domain (WholeApi.markPointDomain, which the MARK_POINT_DOMAIN preference overrides).
 * With debug enabled every mark is also written to the log.
 */
public class AnalysisService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static volatile boolean debug;
    private static String lastPageId;

    private AnalysisService() {
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    /**
     * A mark on a page, e.g. ("app_page_home", "点击事件", "首页", "服务TAB", null).
     *
     * @param pageId    the page (or business area) the mark belongs to
     * @param action    what happened, e.g. a click or a page show
     * @param path      where in the app it happened
     * @param labelName what was acted on
     * @param extraInfo more values, sent as JSON; may be null
     */
    public static void addNewMarkPoint(String pageId, String action, String path, String labelName,
                                       Map<String, Object> extraInfo) {
        LogMarkModel model = newModel(pageId);
        model.action = action;
        model.path = path;
        model.labelName = labelName;
        if (extraInfo != null) {
            model.extraInfo = GsonConverter.toJson(extraInfo);
        }
        send(model);
    }

    /**
     * A mark that only carries values, e.g. ("ssoweb", {url, time}).
     */
    public static void addNewMarkPoint(String pageId, Map<String, Object> extraInfo) {
        LogMarkModel model = newModel(pageId);
        if (extraInfo != null) {
            model.extraInfo = GsonConverter.toJson(extraInfo);
        }
        send(model);
    }

    private static synchronized LogMarkModel newModel(String pageId) {
        LogMarkModel model = new LogMarkModel();
        model.id = UUID.randomUUID().toString();
        model.pageId = pageId;
        model.prePageId = lastPageId;
        lastPageId = pageId;
        model.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        model.sysName = "Android";
        model.sysVersion = Build.VERSION.RELEASE;
        model.equipment = Build.MODEL;
        QCApplication app = QCApplication.getInstance();
        if (app != null) {
            model.appVersion = SystemUtils.getVersionName(app);
            IAccountManager accountManager = app.getAccountManager();
            if (accountManager != null) {
                model.userId = accountManager.getUserId();
            }
        }
        return model;
    }

    private static void send(LogMarkModel model) {
        final String json = GsonConverter.toJson(model);
        if (debug) {
            QCLog.d("AnalysisService", json);
        }
        String url = WholeApi.markPointDomain == null ? null : WholeApi.markPointDomain.url;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QCLog.e("mark point not sent: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
