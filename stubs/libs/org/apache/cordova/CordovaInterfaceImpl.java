// Stand-in for Apache Cordova (cordova-android 8-style API): CordovaInterfaceImpl for an Activity.
// An activity started for a plugin brings its result back to that plugin.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

public class CordovaInterfaceImpl implements CordovaInterface {
    protected Activity activity;
    protected CordovaPlugin activityResultCallback;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if ("exit".equals(id)) {
            activity.finish();
        }
        return null;
    }

    /** Hands the result to the plugin waiting for it; true when there was one. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
            return true;
        }
        return false;
    }
}
