/*
 * Logs, at debug level, the action and data string of each broadcast it receives, joined with no
 * separator.
 */
package com.zalmevio.shangyantong.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevio.log.QCLog;

public class GPSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QCLog.d("定位" + intent.getAction()+intent.getDataString());

    }
}
