/*
 * Keeps debug switches in preferences and moves a floating label along with the foreground page.
 * The agent is registered for activity lifecycle callbacks once, when the singleton is first
 * built; setDebugMode and the application resume and pause hooks switch its showing flag. While
 * that flag is set, each resumed activity gets the label added to its decor view and the paused
 * one loses it.
 */
package com.zalmevio.debug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.app.QCApplication;
import com.zalmevio.shangyantong.R;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.utils.SystemUtils;

/**
 * Keeps the debug switches (stored in preferences; debug mode defaults to whether the app is
 * debuggable) and the debug agent: a small label with the current environment's title that
 * floats over the app's pages while debug mode is on and opens the debug activity when tapped.
 * The chosen domains themselves are kept by the app (in preferences under API_DOMAIN and the
 * other domain keys).
 */
public class DebugManager {

    private static final String PREF_DEBUG_MODE = "DEBUG_MODE";
    private static final String PREF_DEBUG_CONSOLE = "DEBUG_CONSOLE_ENABLE";

    private static DebugManager instance;

    private final DebugAgent debugAgent = new DebugAgent();
    private Class<? extends Activity> debugActivity;

    private DebugManager() {
        // Without an application instance the agent is not registered, so it will not follow pages
        // by itself.
        QCApplication app = QCApplication.getInstance();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(debugAgent);
        }
    }

    /**
     * Synchronized so concurrent first calls build and register only one instance.
     */
    public static synchronized DebugManager getInstance() {
        if (instance == null) {
            instance = new DebugManager();
        }
        return instance;
    }

    private static Context context() {
        return QCApplication.getInstance();
    }

    public boolean isDebug() {
        Context context = context();
        // Until the switch is stored, the default follows whether the app is debuggable; after
        // setDebugMode the stored value wins.
        return PreferenceUtils.getPrefBoolean(context, PREF_DEBUG_MODE, SystemUtils.isDebuggable(context));
    }

    public void setDebugMode(boolean debug) {
        PreferenceUtils.setPrefBoolean(context(), PREF_DEBUG_MODE, debug);
        if (debug) {
            // When there is no current activity, the label first appears at the next resumed page.
            debugAgent.show(QCApplication.getInstance().getCurrentActivity());
        } else {
            debugAgent.dismiss();
        }
    }

    public boolean isDebugConsoleEnable() {
        return PreferenceUtils.getPrefBoolean(context(), PREF_DEBUG_CONSOLE, false);
    }

    public void setDebugConsoleEnable(boolean enable) {
        PreferenceUtils.setPrefBoolean(context(), PREF_DEBUG_CONSOLE, enable);
    }

    /**
     * The activity the debug agent opens.
     */
    public void setDebugActivity(Class<? extends Activity> debugActivity) {
        this.debugActivity = debugActivity;
    }

    public DebugAgent getDebugAgent() {
        return debugAgent;
    }

    /**
     * The app came to the foreground: the agent shows over the current page.
     */
    public void onApplicationResume() {
        // Sets the showing flag, so pages resumed later get the label too.
        debugAgent.show(QCApplication.getInstance().getCurrentActivity());
    }

    /**
     * The app went to the background: the agent is removed.
     */
    public void onApplicationPause() {
        debugAgent.dismiss();
    }

    /**
     * The floating environment label. While shown it moves to each page that comes to the front.
     */
    public class DebugAgent implements Application.ActivityLifecycleCallbacks {

        private String title = "";
        /**
         * Whether the label should follow each resumed page; dismiss clears it.
         */
        private boolean showing;
        private TextView label;

        public void setAgentTitle(String title) {
            // A null title becomes empty; a label already shown updates at once, and later labels
            // are built with this title.
            this.title = title == null ? "" : title;
            if (label != null) {
                label.setText(this.title);
            }
        }

        void show(Activity activity) {
            showing = true;
            attach(activity);
        }

        void dismiss() {
            showing = false;
            detach();
        }

        private void attach(final Activity activity) {
            // Removing the old label first keeps at most one, even when show runs twice for the
            // same page.
            detach();
            if (activity == null) {
                return;
            }
            label = new TextView(activity);
            label.setText(title);
            label.setTextColor(0xFFFFFFFF);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setBackgroundResource(R.color.qc_debug_agent_background);
            // 6 dp in pixels; for example, at density 2 that is 12 px on the sides and 6 px at top
            // and bottom.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    activity.getResources().getDisplayMetrics());
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing until setDebugActivity has been called.
                    if (debugActivity != null) {
                        activity.startActivity(new Intent(activity, debugActivity));
                    }
                }
            });
            // The decor view is the window's root FrameLayout, so the label floats over the
            // content at the bottom start corner.
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }

        private void detach() {
            // A label not yet added or already removed is simply dropped.
            if (label != null && label.getParent() instanceof ViewGroup) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
            label = null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resumed page takes the label from the previous one, since attach detaches first.
            if (showing) {
                attach(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause of a page that does not hold the label leaves it alone.
            if (label != null && label.getContext() == activity) {
                detach();
            }
        }

        /**
         * The remaining lifecycle events need no work.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
