// Stand-in for React Native (com.facebook.react): a JS callback handed to a native method.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
