// Stand-in for React Native (com.facebook.react): ReactContext, the context of one React instance;
// knows its catalyst instance and the host activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {

    private CatalystInstance mCatalystInstance;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        mCatalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return mCatalystInstance.getJSModule(jsInterface);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mCatalystInstance.getNativeModule(nativeModuleInterface);
    }

    /**
     * This stub only records the activity, while React Native's onHostResume also marks the
     * context resumed and notifies its lifecycle listeners.
     */
    public void onHostResume(@Nullable Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }
}
