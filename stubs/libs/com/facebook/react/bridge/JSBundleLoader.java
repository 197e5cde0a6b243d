// Stand-in for React Native (com.facebook.react): says where the JS bundle comes from and loads it
// into a CatalystInstanceImpl.
package com.facebook.react.bridge;

import android.content.Context;

public abstract class JSBundleLoader {

    public static JSBundleLoader createAssetLoader(final Context context, final String assetUrl,
                                                   final boolean loadSynchronously) {
        return new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstanceImpl instance) {
                instance.loadScriptFromAssets(context.getAssets(), assetUrl, loadSynchronously);
                return assetUrl;
            }
        };
    }

    public static JSBundleLoader createFileLoader(final String fileName) {
        return new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstanceImpl instance) {
                instance.loadScriptFromFile(fileName, fileName, false);
                return fileName;
            }
        };
    }

    /** Loads the script and returns its source URL. */
    public abstract String loadScript(CatalystInstanceImpl instance);
}
