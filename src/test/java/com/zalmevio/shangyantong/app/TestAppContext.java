package com.zalmevio.shangyantong.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.common.ForceLogoutManager;
import com.zalmevio.shangyantong.common.QCAccountManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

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
        freshAccount();
        super.onCreate();
    }

    /**
     * Robolectric runs the tests of a class in one JVM, where the account singletons would carry
     * one test's login, listeners and dialog into the next: they start afresh, as in a new process.
     */
    private void freshAccount() {
        try {
            Field app = AppContext.class.getDeclaredField("mInstance");
            app.setAccessible(true);
            app.set(null, this);
            Constructor<QCAccountManager> create = QCAccountManager.class.getDeclaredConstructor();
            create.setAccessible(true);
            Field account = Class.forName(QCAccountManager.class.getName() + "$SingletonHolder").getDeclaredField("INSTANCE");
            account.setAccessible(true);
            account.set(null, create.newInstance());
            for (String name : new String[]{"contentDialog", "isShow"}) {
                Field field = ForceLogoutManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(ForceLogoutManager.getInstance(), field.getType() == boolean.class ? false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the device held before this start of the app; nothing on a fresh install. */
    protected void beforeStart() {
    }
}
