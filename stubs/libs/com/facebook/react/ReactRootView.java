// Stand-in for React Native (com.facebook.react): ReactRootView, the view a React app shows in.
// startReactApplication attaches it to the manager; once the manager's ReactContext exists the
// view gets its root tag as id and its listener hears onAttachedToReactInstance (on the main
// thread). No JS runs, so nothing is drawn in it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ReactRootView extends FrameLayout {

    private static final int ROOT_VIEW_TAG_INCREMENT = 10;
    private static final AtomicInteger sNextRootViewTag = new AtomicInteger(1);

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;
    private ReactRootViewEventListener mEventListener;
    private boolean mIsAttachedToInstance;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      @Nullable Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        reactInstanceManager.attachRootView(this);
    }

    /** Detaches the view from its manager, which then keeps it no longer. */
    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
        mIsAttachedToInstance = false;
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        mEventListener = eventListener;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    void onAttachedToReactInstance() {
        if (mIsAttachedToInstance) {
            return;
        }
        mIsAttachedToInstance = true;
        setId(sNextRootViewTag.getAndAdd(ROOT_VIEW_TAG_INCREMENT));
        if (mEventListener != null) {
            mEventListener.onAttachedToReactInstance(this);
        }
    }

    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }
}
