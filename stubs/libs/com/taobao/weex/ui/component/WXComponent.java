// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXComponent, the native side of a
// page element. createView makes the host view (initComponentHostView, then
// onHostViewInitialized); updateProperties passes attributes to setProperty; fireEvent sends an
// event to the page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, false);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        this(instance, dom, parent, false);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        mInstance = instance;
        mDomObj = dom;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    protected void onHostViewInitialized(T host) {
    }

    /** Creates the host view once. */
    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
            onHostViewInitialized(mHost);
        }
    }

    /** Applies page attributes/styles; a key no component handles is ignored. */
    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            setProperty(entry.getKey(), entry.getValue());
        }
    }

    protected boolean setProperty(String key, Object param) {
        return false;
    }

    public T getHostView() {
        return mHost;
    }

    /** The view that shows this element on screen. */
    public View getRealView() {
        return mHost;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public WXDomObject getDomObject() {
        return mDomObj;
    }

    public String getRef() {
        return mDomObj.getRef();
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }
}
