// Stand-in for React Native (com.facebook.react): builds a ReactInstanceManager.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private final List<ReactPackage> mPackages = new ArrayList<>();
    private Application mApplication;
    private String mJSBundleAssetUrl;
    private String mJSBundleFile;
    private String mJSMainModulePath;
    private NativeModuleCallExceptionHandler mExceptionHandler;
    private boolean mUseDeveloperSupport;
    private LifecycleState mInitialLifecycleState = LifecycleState.BEFORE_CREATE;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    /** A path on disk, or an "assets://" URL. */
    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        if (jsBundleFile != null && jsBundleFile.startsWith("assets://")) {
            mJSBundleAssetUrl = jsBundleFile;
            mJSBundleFile = null;
        } else {
            mJSBundleFile = jsBundleFile;
            mJSBundleAssetUrl = null;
        }
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetUrl = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        mJSBundleFile = null;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        mPackages.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
        mExceptionHandler = handler;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        if (mJSBundleAssetUrl == null && mJSBundleFile == null && mJSMainModulePath == null) {
            throw new IllegalStateException("Either MainModulePath or JS Bundle File needs to be provided");
        }
        return new ReactInstanceManager(mApplication, mJSBundleAssetUrl, mJSBundleFile, mPackages,
                mExceptionHandler, mUseDeveloperSupport, mInitialLifecycleState);
    }
}
