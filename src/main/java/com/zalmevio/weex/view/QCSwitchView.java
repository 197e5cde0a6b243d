/*
 * A switch button with fixed back and thumb drawables, thumb sizing and vertical centering set in
 * the constructor. It also reports each touch event to a Weex gesture listener once one has been
 * registered.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.weex.R;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class QCSwitchView extends SwitchButton implements WXGestureObservable {
    private WXGesture wxGesture;

    public QCSwitchView(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setBackDrawable(getResources().getDrawable(R.drawable.ios_back_drawable));
        setThumbDrawable(getResources().getDrawable(R.drawable.ios_thumb));
        setThumbRangeRatio(1.4f);
        setThumbMargin(-13f, -7f, -13f, -21f);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void registerGestureListener(@Nullable WXGesture wxGesture) {
        this.wxGesture = wxGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The switch handles the event first. The event counts as consumed if either the switch or
        // the gesture listener consumed it, and a null listener leaves the switch's result
        // unchanged.
        boolean result = super.onTouchEvent(event);
        if (wxGesture != null) {
            result |= wxGesture.onTouch(this, event);
        }
        return result;
    }
}
