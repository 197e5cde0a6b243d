// Stand-in for React Native (com.facebook.react): ReactInstanceManager. No JavaScript runs.
// createReactContextInBackground builds the ReactContext right away (on the calling thread): the
// packages' native modules are created, the bundle is loaded into the CatalystInstanceImpl (its
// path recorded) and the modules are initialized; then the context is handed to the attached
// ReactRootViews. A bundle that can't be loaded goes to the NativeModuleCallExceptionHandler and
// no context is made.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";

    private final Application mApplication;
    private final String mJSBundleAssetUrl;
    private final String mJSBundleFile;
    private final List<ReactPackage> mPackages;
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private final boolean mUseDeveloperSupport;
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private final List<ReactInstanceEventListener> mEventListeners = new ArrayList<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private LifecycleState mLifecycleState;
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Application application, String jsBundleAssetUrl, String jsBundleFile,
                         List<ReactPackage> packages, NativeModuleCallExceptionHandler exceptionHandler,
                         boolean useDeveloperSupport, LifecycleState initialLifecycleState) {
        mApplication = application;
        mJSBundleAssetUrl = jsBundleAssetUrl;
        mJSBundleFile = jsBundleFile;
        mPackages = new ArrayList<>(packages);
        mExceptionHandler = exceptionHandler;
        mUseDeveloperSupport = useDeveloperSupport;
        mLifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public void createReactContextInBackground() {
        // No check stops a second call, unlike React Native, which asserts that this runs only
        // once. A second call builds a fresh context and replaces the current one without
        // destroying the old one.
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            reactPackage.createViewManagers(reactContext);
        }
        JSBundleLoader loader = mJSBundleFile != null
                ? JSBundleLoader.createFileLoader(mJSBundleFile)
                : JSBundleLoader.createAssetLoader(mApplication, mJSBundleAssetUrl, false);
        CatalystInstanceImpl catalystInstance = new CatalystInstanceImpl(modules, loader);
        reactContext.initializeWithInstance(catalystInstance);
        try {
            if (mJSBundleFile != null || mJSBundleAssetUrl != null) {
                catalystInstance.runJSBundle();
            }
        } catch (RuntimeException e) {
            if (mExceptionHandler != null) {
                mExceptionHandler.handleException(e);
            } else {
                Log.e(TAG, "Unable to load the JS bundle", e);
            }
            return;
        }
        catalystInstance.initialize();
        mCurrentReactContext = reactContext;
        if (mLifecycleState == LifecycleState.RESUMED && mCurrentActivity != null) {
            reactContext.onHostResume(mCurrentActivity);
        }
        synchronized (mAttachedRootViews) {
            for (ReactRootView rootView : mAttachedRootViews) {
                attachToContext(rootView);
            }
        }
        // The listeners run on the thread that made the context, whereas React Native calls them
        // on the UI thread.
        for (ReactInstanceEventListener listener : new ArrayList<>(mEventListeners)) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mEventListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mEventListeners.remove(listener);
    }

    /** Lets go of the context (its native modules are invalidated) and of the root views. */
    public void destroy() {
        ReactContext reactContext = mCurrentReactContext;
        mCurrentReactContext = null;
        mHasStartedCreatingInitialContext = false;
        synchronized (mAttachedRootViews) {
            mAttachedRootViews.clear();
        }
        if (reactContext != null && reactContext.getCatalystInstance() instanceof CatalystInstanceImpl) {
            ((CatalystInstanceImpl) reactContext.getCatalystInstance()).destroy();
        }
    }

    @Nullable
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    void detachRootView(ReactRootView rootView) {
        synchronized (mAttachedRootViews) {
            mAttachedRootViews.remove(rootView);
        }
    }

    /** Shows the root view's app once the context exists. */
    public void attachRootView(ReactRootView rootView) {
        // No main-thread check is made here, unlike React Native, which asserts that
        // attachRootView runs on the UI thread.
        synchronized (mAttachedRootViews) {
            mAttachedRootViews.add(rootView);
        }
        if (mCurrentReactContext != null) {
            attachToContext(rootView);
        }
    }

    private void attachToContext(final ReactRootView rootView) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                rootView.onAttachedToReactInstance();
            }
        });
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        // Another activity is ignored without complaint, and the context's onHostPause is never
        // called. React Native instead asserts that the activity is the current one and pauses the
        // context.
        if (activity == mCurrentActivity) {
            mLifecycleState = LifecycleState.BEFORE_RESUME;
        }
    }

    /**
     * Offers the press to JS ("hardwareBackPress"); with no JS to take it, the host's default
     * back handling follows.
     */
    public void onBackPressed() {
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        // Unlike React Native, where JS decides whether the default runs, the default handler runs
        // on every press, even while a context exists.
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** The developer menu needs the dev-support JS tooling, which this stand-in doesn't have. */
    public void showDevOptionsDialog() {
        if (mUseDeveloperSupport) {
            Log.i(TAG, "Developer options are not available");
        }
    }

    /** Told when a ReactContext has been made. */
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }
}
