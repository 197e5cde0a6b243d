// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXVContainer, a component with
// child components whose host views go into its own host.
package com.taobao.weex.ui.component;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {

    protected final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        super(instance, dom, parent, type);
    }

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    public void createView() {
        super.createView();
        for (int i = 0; i < mChildren.size(); i++) {
            createChildViewAt(i);
        }
    }

    public void addChild(WXComponent child) {
        addChild(child, -1);
    }

    /** Adds a child at {@code index} (-1: at the end); its view is made when this one exists. */
    public void addChild(WXComponent child, int index) {
        if (index < 0 || index > mChildren.size()) {
            index = mChildren.size();
        }
        mChildren.add(index, child);
        if (getHostView() != null) {
            createChildViewAt(index);
        }
    }

    /**
     * Unlike the Weex SDK, where remove(child) also destroys the removed child, this stub only
     * takes the child out of the list and its view out of the host.
     */
    public void remove(WXComponent child) {
        int index = mChildren.indexOf(child);
        if (index < 0) {
            return;
        }
        mChildren.remove(index);
        View view = child.getHostView();
        if (view != null && view.getParent() == getHostView() && getHostView() != null) {
            getHostView().removeView(view);
        }
    }

    public WXComponent getChild(int index) {
        return mChildren.get(index);
    }

    public int childCount() {
        return mChildren.size();
    }

    protected void createChildViewAt(int index) {
        WXComponent child = mChildren.get(index);
        child.createView();
        addSubView(child.getHostView(), index);
    }

    protected void addSubView(View child, int index) {
        if (child == null || getHostView() == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        getHostView().addView(child, Math.min(index, getHostView().getChildCount()));
    }
}
