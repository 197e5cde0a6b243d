// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a host view that passes its
// touches to a WXGesture.
package com.taobao.weex.ui.view.gesture;

import android.support.annotation.Nullable;

public interface WXGestureObservable {

    void registerGestureListener(@Nullable WXGesture wxGesture);
}
