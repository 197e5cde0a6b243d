// Stand-in for React Native (com.facebook.react): holds RCTDeviceEventEmitter, the JS module that
// native code emits device events to.
package com.facebook.react.modules.core;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, @Nullable Object data);
    }
}
