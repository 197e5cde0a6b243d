/*
 * Loads a React Native script into a CatalystInstance, either from the app's assets or from a file
 * path. Both helpers cast the instance to CatalystInstanceImpl and call its matching loader.
 */
package com.facebook.react.bridge

import android.content.Context

class BridgeUtil {

    companion object {
        fun loadScriptFromAsset(
                context: Context, instance: CatalystInstance,
                assetName: String, loadSynchronously: Boolean
        ) {
            val finalSourceURL = if (assetName.startsWith("assets://"))
                assetName
            else
                "assets://$assetName"

            (instance as CatalystInstanceImpl)
                    .loadScriptFromAssets(context.assets, finalSourceURL, loadSynchronously)
        }

        /**
         * The file name is passed as both the file path and the source URL.
         */
        fun loadScriptFromFile(fileName: String, instance: CatalystInstance, loadSynchronously: Boolean) {
            (instance as CatalystInstanceImpl)
                .loadScriptFromFile(fileName,fileName,loadSynchronously)
        }
    }
}
