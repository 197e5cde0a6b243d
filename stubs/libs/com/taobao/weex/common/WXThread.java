// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXThread.secure wraps a Runnable
// so a throw inside it is logged instead of crashing the thread.
package com.taobao.weex.common;

import com.taobao.weex.utils.WXLogUtils;

public class WXThread {

    public static Runnable secure(final Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    WXLogUtils.e("SafeRunnable run throw expection", e);
                }
            }
        };
    }
}
