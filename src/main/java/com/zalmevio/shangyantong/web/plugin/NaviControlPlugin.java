/*
 * Lets the page control navigation and the title bar of its hosting activity. It can close the
 * page with an animation style, open an in-app URL, return to or switch tabs of
 * MainFragmentActivity, and set the title and the left and right title-bar items. Handlers check
 * argument counts on the calling thread, then post the UI work with runOnUiThread and return true.
 * Taps on title-bar items go through navigationListener, which runs
 * nativeCallback('didNavigationItemClick', tag) in the page. onActivityResult answers a saved
 * currentCallbackContext with the chosen photos as JSON.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面跳转插件
 */

public class NaviControlPlugin extends BasePlugin {
    /**
     * Request code that onActivityResult matches before it reads the returned photo paths.
     */
    private static final int CHOOSE_PHOTO_REQUEST_CODE = 5001;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callback) throws JSONException {
        if ("finish".equals(action)) {
            return finish(args, callback);
        } else if ("openWithURLScheme".equals(action)) {
            return openWithURLScheme(args, callback);
        } else if ("setNavigationTitle".equals(action)) {
            return setNavigationTitle(args, callback);
        } else if ("addRightNavigationItem".equals(action)) {
            return addRightNavigationItem(args, callback);
        } else if ("removeRightNavigationItem".equals(action)) {
            return removeRightNavigationItem(args, callback);
        } else if ("popToRoot".equals(action)) {
            return popToRoot(args, callback);
        } else if ("resetRootTabController".equals(action)) {
            return resetRootTabController(args, callback);
        } else if ("setLeftNavigationItem".equals(action)) {
            return setLeftNavigationItem(args, callback);
        }
        return false;
    }

    private boolean finish(JSONArray args, CallbackContext callback) throws JSONException {
        // The style defaults to 3. Only a single argument equal to 1 switches it to 4. For
        // example, [1] gives 4, while [0], [] or [1, 2] give 3.
        int style = 3;
        if (args != null && args.length() == 1) {
            int animationType = args.optInt(0);
            if (animationType == 1) {
                style = 4;
            } else {
                style = 3;
            }
        }
        final int finalStyle = style;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.finish(finalStyle);
            }
        });
        // Success is sent as soon as the finish is posted, before the activity has actually
        // closed.
        callback.success();
        return true;
    }

    /**
     * 回到MainFragmentActivity
     */
    private boolean popToRoot(JSONArray args, CallbackContext callback) throws JSONException {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainFragmentActivity.class);
                // Uses the activity's startActivity(Intent, int) overload with 3, the same value
                // finish uses by default.
                context.startActivity(intent, 3);
            }
        });
        return true;
    }

    /**
     * 切换MainFragmentActivity中的fragment
     */
    private boolean resetRootTabController(JSONArray args, CallbackContext callback) throws JSONException {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String index;
                // The tab index goes to MainFragmentActivity as the string extra "index". A
                // numeric argument 2 becomes "2" through optString, and no arguments gives "0".
                if (args != null && args.length() > 0) {
                    index = args.optString(0);
                } else {
                    index = "0";
                }
                Intent intent = new Intent(context, MainFragmentActivity.class);
                intent.putExtra("index", index);
                context.startActivity(intent, 3);
            }
        });
        return true;
    }

    private boolean openWithURLScheme(JSONArray args, CallbackContext callback) throws JSONException {
        if (args == null || args.length() < 0) {
            callback.error("Args can't be empty.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // optString yields an empty string when the first argument is missing, which
                    // the check below rejects with an error.
                    String url = args.optString(0);
                    int animationType = args.optInt(1);
                    // The URL must begin with the app's scheme value followed by "://". Any other
                    // URL, such as an http link, is refused.
                    if (TextUtils.isEmpty(url) || !url.startsWith(QCVersionManager.getInstance().getSchemeValue() + "://")) {
                        callback.error("Url scheme is empty or error.");
                    } else {
                        // Only animationType 1 passes 1. The values 0, a missing value, or any
                        // other number all pass 0.
                        if (animationType == 0) {
                            context.startActivity(url, null, 0);
                        } else if (animationType == 1) {
                            context.startActivity(url, null, 1);
                        } else {
                            context.startActivity(url, null, 0);
                        }
                        // Both success and the scheme error are sent from inside the UI runnable,
                        // after the check has run.
                        callback.success();
                    }
                }
            });
        }
        return true;
    }

    private boolean setNavigationTitle(JSONArray args, final CallbackContext callback) throws JSONException {
        // Exactly one argument is required. A valid call sends no result, and an empty title is
        // ignored without an error.
        if (args.length() != 1) {
            callback.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(args.optString(0))) {
                        context.getTitleBar().setTitle(args.optString(0));
                    }
                }
            });
        }
        return true;
    }

    private boolean addRightNavigationItem(final JSONArray args, CallbackContext callback) throws JSONException {
        // Exactly two arguments are required, and both are read as strings and passed to
        // addRightViewItem together with navigationListener.
        if (args.length() != 2) {
            callback.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.getTitleBar().addRightViewItem(args.getString(0), args.getString(1), navigationListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    private boolean removeRightNavigationItem(final JSONArray args, CallbackContext callback) throws JSONException {
        // Exactly one argument is required, read as a string and passed to removeRightViewItem.
        if (args.length() != 1) {
            callback.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.getTitleBar().removeRightViewItem(args.getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    private boolean setLeftNavigationItem(final JSONArray args, CallbackContext callback) {
        if (args.length() != 2) {
            callback.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageView imageView = new ImageView(context);
                        // The second argument picks the icon: "arrow" uses the back drawable and
                        // "close" uses the close drawable. Any other value leaves the ImageView
                        // without an image.
                        if ("arrow".equals(args.getString(1))) {
                            imageView.setImageResource(R.drawable.back);
                        } else if ("close".equals(args.getString(1))) {
                            imageView.setImageResource(R.drawable.close);
                        }
                        // The first argument becomes the view tag, which navigationListener sends
                        // back to the page when the item is tapped.
                        imageView.setTag(args.getString(0));
                        context.getTitleBar().setCustomLeftView(imageView, navigationListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return true;
    }

    /**
     * navigation bar点击事件
     */
    private View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is JSON-quoted so it cannot end the script's string literal early.
            // String.valueOf turns a null tag into "null".
            String callback = "nativeCallback('didNavigationItemClick'," + JSONObject.quote(String.valueOf(v.getTag())) + ")";
            // webView is the Cordova field set during initialize. The generated script is passed
            // as the second argument to sendPluginResult.
            webView.sendPluginResult(new PluginResult(PluginResult.Status.OK), callback);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. The method answers only when a callback has been saved, and
        // other request codes pass through untouched.
        if (requestCode == CHOOSE_PHOTO_REQUEST_CODE && resultCode == -1 && currentCallbackContext != null) {
            ArrayList<PhotoModel> paths = intent.getParcelableArrayListExtra("paths");
            if (paths != null && paths.size() > 0) {
                Gson gson = new Gson();
                // Gson turns the PhotoModel list into a JSON array string holding the models'
                // fields. A null or empty list sends an error instead.
                currentCallbackContext.success(gson.toJson(paths));
            } else {
                currentCallbackContext.error("Image path is empty.");
            }
        }
    }
}
