/*
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver of the Aliyun mobile push SDK (not
 * served here): a BroadcastReceiver that turns the push broadcasts into callbacks. The broadcasts
 * it understands (what the push channel sends; a test can send the same):
 *
 *   ACTION_RECEIVE with EXTRA_TYPE TYPE_NOTIFICATION: EXTRA_TITLE, EXTRA_SUMMARY, EXTRA_EXT (a JSON
 *       object of strings) -> onNotification, and, as the SDK does on a device, a system
 *       notification (channel CHANNEL_ID) whose tap sends ACTION_NOTIFICATION_OPENED with the same
 *       title, summary and extras to the app; with EXTRA_IN_APP true instead
 *       onNotificationReceivedInApp, which also gets EXTRA_OPEN_TYPE, EXTRA_OPEN_ACTIVITY,
 *       EXTRA_OPEN_URL
 *   ACTION_RECEIVE with EXTRA_TYPE TYPE_MESSAGE: EXTRA_MESSAGE_ID, EXTRA_TITLE, EXTRA_SUMMARY (the
 *       content) -> onMessage
 *   ACTION_NOTIFICATION_OPENED: EXTRA_TITLE, EXTRA_SUMMARY, EXTRA_EXT -> onNotificationOpened, or
 *       onNotificationClickedWithNoAction with EXTRA_NO_ACTION true
 *   ACTION_NOTIFICATION_REMOVED: EXTRA_MESSAGE_ID -> onNotificationRemoved
 */
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_MESSAGE = "message";
    public static final String EXTRA_MESSAGE_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXT = "extraMap";
    public static final String EXTRA_IN_APP = "inApp";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";
    public static final String EXTRA_NO_ACTION = "noAction";
    public static final String CHANNEL_ID = "push";

    /** The id of the last notification posted; each has its own. */
    private static int sLastId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String ext = intent.getStringExtra(EXTRA_EXT);
        if (ACTION_RECEIVE.equals(action)) {
            if (TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                CPushMessage message = new CPushMessage();
                message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                message.setTitle(title);
                message.setContent(summary);
                onMessage(context, message);
            } else if (intent.getBooleanExtra(EXTRA_IN_APP, false)) {
                onNotificationReceivedInApp(context, title, summary, toMap(ext),
                        intent.getIntExtra(EXTRA_OPEN_TYPE, 0),
                        intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(EXTRA_OPEN_URL));
            } else {
                onNotification(context, title, summary, toMap(ext));
                post(context, title, summary, ext);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_NO_ACTION, false)) {
                onNotificationClickedWithNoAction(context, title, summary, ext);
            } else {
                onNotificationOpened(context, title, summary, ext);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /** Posts the notification; its tap is broadcast to the app as the notification opened. */
    private static void post(Context context, String title, String summary, String ext) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知",
                NotificationManager.IMPORTANCE_DEFAULT));
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SUMMARY, summary).putExtra(EXTRA_EXT, ext);
        int id = ++sLastId;
        manager.notify(id, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(summary)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** The extras of a notification as a map; null when there are none (or they are not JSON). */
    private static Map<String, String> toMap(String ext) {
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(ext);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary,
            Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary,
            String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title,
            String summary, String extraMap) {
    }
}
