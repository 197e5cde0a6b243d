// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the global JS exception listener.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {

    void onJSException(WXJSExceptionInfo exception);
}
