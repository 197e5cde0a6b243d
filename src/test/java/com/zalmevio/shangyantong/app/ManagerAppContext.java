package com.zalmevio.shangyantong.app;

import com.zalmevio.shangyantong.Backend;

/**
 * The app started on a device where user 10002 of the data file (a manager, the superior of
 * 10001) logged in earlier: use with {@code @Config(application = ManagerAppContext.class)}.
 */
public class ManagerAppContext extends TestAppContext {

    @Override
    protected void beforeStart() {
        Backend.storeLogin(this, "10002");
    }
}
