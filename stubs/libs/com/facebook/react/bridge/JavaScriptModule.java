// Stand-in for React Native (com.facebook.react): marks an interface implemented in JS.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
