package com.zalmevio.shangyantong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * App-level file helpers. The generic path helpers (exists, name, folder, size) are in
 * com.zalmevio.io.FileUtils; this class has no copy of them.
 */
public class FileUtils {

    private static final String HISTORY_PREFS = "search_history";
    private static final String HISTORY_HOSPITAL_KEY = "hospital";
    private static final int HISTORY_MAX = 10;

    /**
     * Bytes as a short text: "512B", "1.50KB", "2.25MB", "1.00GB".
     */
    public static String formetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Puts a hospital search record first in the saved history (kept in shared preferences). An
     * equal record already there moves to the front; only the latest 10 are kept.
     */
    public static void saveSearchHistoryHospital(Activity activity, String record) {
        SharedPreferences prefs = activity.getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        List<String> history = gson.fromJson(prefs.getString(HISTORY_HOSPITAL_KEY, "[]"),
                new TypeToken<List<String>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        history.remove(record);
        history.add(0, record);
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        prefs.edit().putString(HISTORY_HOSPITAL_KEY, gson.toJson(history)).apply();
    }
}
