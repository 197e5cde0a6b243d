// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a module told when its page is
// destroyed.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
