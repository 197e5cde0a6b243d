// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): dp to px by the screen density.
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
