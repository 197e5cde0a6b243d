/*
 * Exposes a native loading view to Weex pages as a component. The host view starts in the loading
 * state, and JavaScript switches it between loading, failure, empty, network-error and dismissed
 * through the JS methods below. A tap on the failure state becomes a "refresh" event, fired only
 * when the page registered that event on this node. Every JS method does nothing while the host
 * view is still null.
 */
package com.zalmevio.shangyantong.weex.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.weex.view.WXLoadingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

public class WXLoading extends WXComponent<WXLoadingView> {

    public WXLoading(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        super(instance, dom, parent, type);
    }

    public WXLoading(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WXLoadingView initComponentHostView(@NonNull Context context) {
        WXLoadingView view = new WXLoadingView(context);

        view.setOnLoadingFailedClickListener(onLoadingFailedClickListener);
        // The view starts in the loading state, so the spinner is visible before any JS call
        // arrives.
        view.showLoadingView();
        return view;
    }

    //监听看是否包含refresh view事件
    public OnLoadingFailedClickListener onLoadingFailedClickListener = new OnLoadingFailedClickListener() {
        @Override
        public void OnLoadingFailedClick() {
            // Checks the events registered on this DOM node so that "refresh" is fired only to
            // pages that listen for it; otherwise a tap on the failure state does nothing.
            boolean hasEvent = getDomObject().getEvents().contains("refresh");
            if(hasEvent){
                fireEvent("refresh");
            }
        }
    };

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "backgroundColor":
                // A string Color.parseColor can't parse is skipped here and left to the
                // superclass, which understands the other Weex color formats.
                String color = WXUtils.getString(param, null);
                if (color != null && getHostView() != null) {
                    try {
                        getHostView().setBackgroundColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        // handled by super.setProperty below
                    }
                }
                break;
        }
        // Every key, backgroundColor included, still reaches the superclass, and its result is
        // what this method returns.
        return super.setProperty(key, param);
    }

    @JSMethod
    public void showLoading(){
        if(getHostView() != null){
            getHostView().showLoadingView();
        }
    }

    @JSMethod
    public void showLoadingFailure(){
        if(getHostView() != null){
            getHostView().showLoadingFailure();
        }
    }

    @JSMethod
    public void showLoadingEmpty(String url,String title,String info){
        if(getHostView() != null){
            getHostView().showLoadingEmpty(url,title,info);
        }
    }

    @JSMethod
    public void showLoadingNetError(){
        if(getHostView() != null){
            getHostView().showLoadingNetError();
        }
    }

    @JSMethod
    public void dismissLoading(){
        if(getHostView() != null){
            getHostView().dismiss();
        }
    }
}
