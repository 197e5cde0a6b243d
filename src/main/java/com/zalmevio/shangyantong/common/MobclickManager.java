package com.zalmevio.shangyantong.common;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalmevio.log.QCLog;
import com.zalmevio.log.analysis.AnalysisService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage statistics: page views (onResume/onPause pairs, with the time on the page),
 * named events and error reports. Each is sent as a mark through AnalysisService once init has
 * run; in debug mode each is also written to the log. A page with an empty tag is not counted.
 */
public class MobclickManager {

    private static final String TAG = "Mobclick";
    private static final String ACTION_PAGE_START = "页面进入";
    private static final String ACTION_PAGE_END = "页面离开";
    private static final String ACTION_EVENT = "事件";
    private static final String ACTION_ERROR = "错误";

    private static final Map<String, Long> pageStartTimes = new HashMap<>();
    private static volatile boolean initialized;
    private static volatile boolean debugMode;

    private MobclickManager() {
    }

    /**
     * Starts sending; until then calls are only logged (in debug mode).
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * An event with optional attributes (sent as the mark's extra values).
     */
    public static void onEvent(Context context, String eventId, Map<String, Object> attributes) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        mark(eventId, ACTION_EVENT, eventId, attributes);
    }

    public static void onResume(Context context, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        synchronized (pageStartTimes) {
            pageStartTimes.put(pageName, SystemClock.elapsedRealtime());
        }
        mark(pageName, ACTION_PAGE_START, null, null);
    }

    public static void onPause(Context context, String pageName) {
        onPause(context, pageName, null);
    }

    /**
     * Ends a page view. The extra values get "duration": milliseconds since the matching
     * onResume ("0" if there was none).
     */
    public static void onPause(Context context, String pageName, Map<String, Object> values) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Long start;
        synchronized (pageStartTimes) {
            start = pageStartTimes.remove(pageName);
        }
        Map<String, Object> extra = new HashMap<>();
        if (values != null) {
            extra.putAll(values);
        }
        extra.put("duration", String.valueOf(start == null ? 0 : SystemClock.elapsedRealtime() - start));
        mark(pageName, ACTION_PAGE_END, null, extra);
    }

    /**
     * An error report; error is the description (usually JSON).
     */
    public static void reportError(Context context, String error) {
        QCLog.e(TAG, "error: " + error);
        Map<String, Object> extra = new HashMap<>();
        extra.put("error", error);
        mark("app_error", ACTION_ERROR, null, extra);
    }

    private static void mark(String pageId, String action, String labelName, Map<String, Object> extra) {
        if (debugMode) {
            QCLog.d(TAG, action + " " + pageId + (extra == null ? "" : " " + extra));
        }
        if (initialized) {
            AnalysisService.addNewMarkPoint(pageId, action, pageId, labelName, extra);
        }
    }
}
