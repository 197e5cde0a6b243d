// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): requested image quality.
package com.taobao.weex.dom;

public enum WXImageQuality {
    LOW, NORMAL, HIGH, ORIGINAL, AUTO
}
