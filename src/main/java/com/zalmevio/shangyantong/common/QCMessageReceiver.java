/*
 * Receives Alibaba push events; most callbacks only write the title, summary and extras to the log
 * under REC_TAG. onNotificationOpened decodes the extras of a tapped notification into a
 * ParameterModel. It then opens the main screen for a logged-in user and the login screen
 * otherwise, passing the model under "parameter_model" so the target screen can act on it.
 */
package com.zalmevio.shangyantong.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.common.model.ParameterModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import java.util.Map;

public class QCMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    private Context context = null;
    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        // Extras may be null, so each key and value is logged only when the map is present.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG, "@Get diy param : Key=" + entry.getKey()
                        + " , Value=" + entry.getValue());
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * app在前台时收到推送通知的回调
     */

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
        Log.i(REC_TAG, "onNotificationReceivedInApp ："
                + "  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : "
                + openUrl);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        this.context = context;
    }

    /**
     * 接受推送自定义消息回调
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception while reading the message, such as from a null cPushMessage, is logged
        // instead of being thrown out of the receiver.
        try {
            Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.i(REC_TAG, e.toString());
        }
    }

    /**
     * 接受通知点击的回调
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened ："
                + "  : " + title + " : " + summary + " : " + extraMap);

        // An empty extras string leads nowhere, so tapping such a notification opens no screen
        // from here.
        if (!TextUtils.isEmpty(extraMap)) {
            ParameterModel model = GsonConverter.decode(extraMap, ParameterModel.class);
            // Login status picks the target: a logged-in user goes straight to
            // MainFragmentActivity, otherwise HomeLoginActivity receives the same model.
            if (QCAccountManager.getInstance().getLoginStatus()) {
                Intent i = new Intent(context, MainFragmentActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because this context is a receiver's, not an
                // activity's, and Android rejects starting an activity from it without a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("parameter_model", model);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, HomeLoginActivity.class);
                i.putExtra("parameter_model", model);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

    /**
     * 通知被 删除时回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * 接受当点击通知时开启应用的回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ："
                + "  : " + title + " : " + summary + " : " + extraMap);
    }

}
