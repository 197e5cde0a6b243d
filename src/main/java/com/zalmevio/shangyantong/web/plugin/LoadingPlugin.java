/*
 * Lets the page drive the host activity's loading view, progress dialog and centered toast. The
 * loading and progress handlers post their work with runOnUiThread and return true at once, so the
 * page gets no result message for these actions. Unknown actions return false.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.view.View;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPlugin extends BasePlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callback) throws JSONException {
        if ("showLoading".equals(action)) {
            return showLoading(args, callback);
        } else if ("dismissLoading".equals(action)) {
            return dismissLoading(args, callback);
        } else if ("showToast".equals(action)) {
            return showToast(args, callback);
        } else if ("showProgress".equals(action)) {
            return showProgress(args, callback);
        } else if ("dismissProgress".equals(action)) {
            return dismissProgress(args, callback);
        }
        return false;
    }

    private boolean dismissProgress(JSONArray args, final CallbackContext callback) {
        // With no arguments this does nothing but still reports the action as handled. With any
        // argument it dismisses, and the argument's value is never read.
        if (args == null || args.length() == 0) {
            return true;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.dismissLoading();
                    }
                });
            }
        });

        return true;
    }

    private boolean showProgress(JSONArray args, final CallbackContext callback) {
        // The argument list is not read. The call only raises the activity's progress dialog,
        // passing true.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.showProgressDialog(true);
            }
        });
        return true;
    }

    private boolean showToast(JSONArray args, CallbackContext callback) throws JSONException {
        // A missing or empty argument list is accepted silently. Otherwise only the first element
        // is shown as the toast text.
        if (args == null || args.length() == 0) {
            return true;
        }
        // showCenterToast is called on the thread that invoked execute rather than being posted
        // with runOnUiThread like the other handlers.
        context.showCenterToast(args.getString(0));
        return true;
    }

    private boolean dismissLoading(JSONArray args, final CallbackContext callback) {
        // The page is not told when the loading view is gone, because the callback is never used.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.dismissLoading();
            }
        });
        return true;
    }

    private boolean showLoading(JSONArray args, final CallbackContext callback) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Like dismissLoading, this returns before the view is shown, since the runnable
                // runs later on the UI thread.
                context.showLoadingView();
            }
        });
        return true;
    }

    /**
     * loading页面点击事件
     */
    private View.OnClickListener noadingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is JSON-quoted, so quotes or backslashes in it cannot break out of the
            // string literal in the generated script call. A tag of back gives
            // nativeCallback('didNavigationItemClick',"back").
            String callback = "nativeCallback('didNavigationItemClick'," + JSONObject.quote(String.valueOf(v.getTag())) + ")";
            LoadingPlugin.this.webView.sendPluginResult(new PluginResult(PluginResult.Status.OK), callback);
        }
    };
}
