package com.zalmevio.dataservice.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Shared executors.
 */
public class ExecutorUtil {

    /**
     * Runs each task later on the main (UI) thread.
     */
    public static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private ExecutorUtil() {
    }
}
