package com.zalmevio.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.interfaces.IAccountManager;

import java.lang.ref.WeakReference;

/**
 * Base application. It holds the shared ApiService and account manager, knows the activity in
 * front, and calls onApplicationResume when the app comes to the foreground (also at the first
 * activity) and onApplicationPause when its last visible activity stops.
 */
public class QCApplication extends Application {

    private static QCApplication instance;

    private ApiService apiService;
    private IAccountManager accountManager;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedActivities;
    private boolean inBackground = true;

    public QCApplication() {
        instance = this;
    }

    public static QCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    public IAccountManager getAccountManager() {
        return accountManager;
    }

    public void setAccountManager(IAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * The most recently resumed activity that has not been destroyed, or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The app came to the foreground.
     */
    public void onApplicationResume() {
    }

    /**
     * The app went to the background (no activity of it is visible any more).
     */
    public void onApplicationPause() {
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            if (inBackground) {
                inBackground = false;
                onApplicationResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities <= 0) {
                startedActivities = 0;
                if (!activity.isChangingConfigurations()) {
                    inBackground = true;
                    onApplicationPause();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
