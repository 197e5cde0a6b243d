package com.zalmevio.shangyantong.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zalmevio.shangyantong.Backend;

/**
 * Robolectric's test application for AppContext (Robolectric takes "Test" + the manifest's
 * application class when there is one): the real AppContext, installed as a device installs it
 * (the manifest's normal permissions granted) and started with its domain settings pointing at
 * the backend stand-in, as a tester sets them on DebugActivity.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.USE_FINGERPRINT);
        Backend.pointAt(this);
        beforeStart();
        super.onCreate();
    }

    /** What the device held before this start of the app; nothing on a fresh install. */
    protected void beforeStart() {
    }
}
