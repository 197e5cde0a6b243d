// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXCell, one row of a list. Its
// host is a FrameLayout holding the row's content view. removeSticky takes the content out (so
// the list view can show it as a sticky header) and leaves a placeholder of the same size in the
// row; recoverySticky puts it back.
package com.taobao.weex.ui.component.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;

public class WXCell extends WXVContainer<FrameLayout> {

    private View mHeadView;
    private View mTempStickyView;

    public WXCell(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        FrameLayout host = new FrameLayout(context);
        host.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return host;
    }

    /** The row's content: while sticky, the view taken out of the row. */
    @Override
    public View getRealView() {
        if (mHeadView != null) {
            return mHeadView;
        }
        FrameLayout host = getHostView();
        return host != null && host.getChildCount() > 0 ? host.getChildAt(0) : host;
    }

    public void removeSticky() {
        FrameLayout host = getHostView();
        if (host == null || host.getChildCount() == 0 || mHeadView != null) {
            return;
        }
        mHeadView = host.getChildAt(0);
        mTempStickyView = new View(getContext());
        mTempStickyView.setLayoutParams(new FrameLayout.LayoutParams(mHeadView.getWidth(), mHeadView.getHeight()));
        host.removeView(mHeadView);
        host.addView(mTempStickyView);
    }

    public void recoverySticky() {
        FrameLayout host = getHostView();
        if (host == null || mHeadView == null) {
            return;
        }
        if (mHeadView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeadView.getParent()).removeView(mHeadView);
        }
        host.removeView(mTempStickyView);
        host.addView(mHeadView);
        mHeadView = null;
        mTempStickyView = null;
    }
}
