/*
 * Registers the app's native modules with React Native: createNativeModules builds a fresh list
 * holding one router, toast, navigator and notification module, each bound to the given context,
 * and createViewManagers contributes no views.
 */
package com.zalmevio.shangyantong.rn.shell

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.zalmevio.shangyantong.rn.modules.RNNavigatorModule
import com.zalmevio.shangyantong.rn.modules.RNNotificationModule
import com.zalmevio.shangyantong.rn.modules.RNRouterModule
import com.zalmevio.shangyantong.rn.modules.RNToastModule

class QCReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call constructs new module instances rather than reusing earlier ones, so every
        // module holds the context passed to this call.
        val modules =  ArrayList<NativeModule>()
        modules.add(RNRouterModule(reactContext))
        modules.add(RNToastModule(reactContext))
        modules.add(RNNavigatorModule(reactContext))
        modules.add(RNNotificationModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList();
    }

}
