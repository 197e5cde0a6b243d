// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): image loading options.
package com.taobao.weex.common;

public class WXImageStrategy {
    public String placeHolder;
}
