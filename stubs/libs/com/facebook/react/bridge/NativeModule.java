// Stand-in for React Native (com.facebook.react): a module that JS calls by name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    /** Called once the catalyst instance is set up, before JS uses the module. */
    void initialize();

    /** Called when the catalyst instance is destroyed; the module lets go of what it holds. */
    void invalidate();
}
