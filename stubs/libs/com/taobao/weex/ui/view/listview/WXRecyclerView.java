// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXRecyclerView, the support
// RecyclerView of list components; passes its touches to a WXGesture.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;

import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class WXRecyclerView extends RecyclerView implements WXGestureObservable {
    public static final int TYPE_LINEAR_LAYOUT = 1;
    public static final int TYPE_GRID_LAYOUT = 2;
    public static final int TYPE_STAGGERED_GRID_LAYOUT = 3;

    private WXGesture mGesture;

    public WXRecyclerView(Context context) {
        super(context);
    }

    /** @param orientation 1 vertical, 0 horizontal */
    public void initView(Context context, int type, int orientation) {
        if (type == TYPE_GRID_LAYOUT) {
            setLayoutManager(new GridLayoutManager(context, 2, orientation, false));
        } else if (type == TYPE_STAGGERED_GRID_LAYOUT) {
            setLayoutManager(new StaggeredGridLayoutManager(2, orientation));
        } else {
            setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
    }

    @Override
    public void registerGestureListener(@Nullable WXGesture wxGesture) {
        mGesture = wxGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (mGesture != null) {
            result |= mGesture.onTouch(this, event);
        }
        return result;
    }
}
