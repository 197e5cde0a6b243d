/*
 * Stand-in for com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager of DoraemonKit 1.x (not
 * served here): keeps the callback that opens a URL typed into the debug panel's web door.
 */
package com.didichuxing.doraemonkit.kit.webdoor;

import android.content.Context;

public class WebDoorManager {

    private static final WebDoorManager INSTANCE = new WebDoorManager();

    private WebDoorCallback webDoorCallback;

    public static WebDoorManager getInstance() {
        return INSTANCE;
    }

    public void setWebDoorCallback(WebDoorCallback callback) {
        webDoorCallback = callback;
    }

    public WebDoorCallback getWebDoorCallback() {
        return webDoorCallback;
    }

    public interface WebDoorCallback {
        void overrideUrlLoading(Context context, String url);
    }
}
