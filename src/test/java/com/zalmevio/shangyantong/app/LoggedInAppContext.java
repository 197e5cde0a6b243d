package com.zalmevio.shangyantong.app;

import com.zalmevio.shangyantong.Backend;

/**
 * The app started on a device where user 10001 of the data file logged in earlier: use with
 * {@code @Config(application = LoggedInAppContext.class)}.
 */
public class LoggedInAppContext extends TestAppContext {

    @Override
    protected void beforeStart() {
        Backend.storeLogin(this, "10001");
    }
}
