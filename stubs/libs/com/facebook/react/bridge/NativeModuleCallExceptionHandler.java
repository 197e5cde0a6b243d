// Stand-in for React Native (com.facebook.react): told when the bridge fails (e.g. the bundle can't
// be loaded).
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {

    void handleException(Exception e);
}
