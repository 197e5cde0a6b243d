// Stand-in for React Native (com.facebook.react): the bridge between native modules and JS.
package com.facebook.react.bridge;

public interface CatalystInstance {

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);
}
