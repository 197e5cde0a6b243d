// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXGesture turns a host view's
// touches into the page's touchstart/touchmove/touchend/touchcancel events, for the events the
// element listens to.
package com.taobao.weex.ui.view.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

public class WXGesture implements View.OnTouchListener {

    private final WXComponent mComponent;

    public WXGesture(WXComponent component, Context context) {
        mComponent = component;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = "touchstart";
                break;
            case MotionEvent.ACTION_MOVE:
                type = "touchmove";
                break;
            case MotionEvent.ACTION_UP:
                type = "touchend";
                break;
            case MotionEvent.ACTION_CANCEL:
                type = "touchcancel";
                break;
            default:
                return false;
        }
        if (!mComponent.getDomObject().getEvents().contains(type)) {
            return false;
        }
        mComponent.fireEvent(type);
        return true;
    }
}
