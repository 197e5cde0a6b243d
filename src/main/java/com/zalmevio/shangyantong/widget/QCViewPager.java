package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages that handle multi-touch themselves (zoomable photos). A pinch that ends
 * with a pointer the pager never saw makes ViewPager throw "pointerIndex out of range"; such an
 * event is dropped here instead of crashing.
 */
public class QCViewPager extends ViewPager {

    public QCViewPager(Context context) {
        super(context);
    }

    public QCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
