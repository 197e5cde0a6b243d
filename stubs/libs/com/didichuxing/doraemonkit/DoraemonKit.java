/*
 * Stand-in for com.didichuxing.doraemonkit.DoraemonKit of DoraemonKit 1.x (not served here). No
 * floating debug panel is shown; installing keeps the app's kits (and runs their onAppInit) and
 * the web door callback.
 */
package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.IKit;
import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoraemonKit {

    private static final List<IKit> sKits = new ArrayList<>();

    public static void install(Application app, List<IKit> selfKits) {
        sKits.clear();
        if (selfKits != null) {
            sKits.addAll(selfKits);
        }
        for (IKit kit : sKits) {
            kit.onAppInit(app);
        }
    }

    public static void setWebDoorCallback(WebDoorManager.WebDoorCallback callback) {
        WebDoorManager.getInstance().setWebDoorCallback(callback);
    }

    /** The kits installed by the app. */
    public static List<IKit> getKits() {
        return Collections.unmodifiableList(sKits);
    }
}
