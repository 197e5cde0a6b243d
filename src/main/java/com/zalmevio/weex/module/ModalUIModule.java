/*
 * Exposes toast, alert, progress, loading-state and action-sheet calls to Weex scripts and
 * forwards each to the IModalUIAdapter of the hosting activity. Every JS method runs on the UI
 * thread and does nothing when the page is not hosted by a WXBaseActivity or that activity returns
 * no adapter. Methods taking a param parse it as JSON; a parse error is logged and the adapter is
 * still called with whatever fields were read, except the action sheet, which is skipped without
 * buttons. The adapter is destroyed together with the activity.
 */
package com.zalmevio.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

public class ModalUIModule extends WXModule {
	
    /**
     * JSON keys read from the param strings.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String LEFT_TITLE = "left_title";
    public static final String RIGHT_TITLE = "right_title";
    public static final String CANCEL_TITLE = "cancel_title";
    public static final String IMAGE = "image";

    
    @JSMethod(uiThread=true)
    public void showToast(String msg) {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showToast(msg);
    }
    
    @JSMethod(uiThread=true)
    public void showAlert(String param, JSCallback callback) {
        String title = null, content = null, leftTitle = null, rightTitle = null;
        try {
        	// The alert param arrives URL-encoded and is decoded as UTF-8 before parsing, e.g.
        	// %7B%22title%22%3A%22Hi%22%7D becomes {"title":"Hi"}; missing keys give null.
        	JSONObject jsObj = JSON.parseObject(URLDecoder.decode(param, "utf-8"));
            title = jsObj.getString(TITLE);
            content = jsObj.getString(CONTENT);
            leftTitle = jsObj.getString(LEFT_TITLE);
            rightTitle = jsObj.getString(RIGHT_TITLE);
        }catch (Exception e){
            WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
        }
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showAlert(title, content, leftTitle, rightTitle, callback);
    }

    @JSMethod(uiThread=true)
    public void showProgress() {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showProgress();
    }

    @JSMethod(uiThread=true)
    public void dismissProgress() {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.dismissProgress();
    }

    @JSMethod(uiThread=true)
    public void showLoading() {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showLoading();
    }

    @JSMethod(uiThread=true)
    public void showLoadingEmpty(String param) {
        String title = null, image = null;
        try {
            // Unlike showAlert, this param is parsed as plain JSON without URL decoding.
            JSONObject jsObj = JSON.parseObject(param);
            title = jsObj.getString(TITLE);
            image = jsObj.getString(IMAGE);
        }catch (Exception e){
            WXLogUtils.e("[WXModalUIModule] showLoadingEmpty param parse error ", e);
        }
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
        if (modalUIAdapter != null) modalUIAdapter.showLoadingEmpty(title, image);
    }

    @JSMethod(uiThread=true)
    public void showLoadingFailure() {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showLoadingFailure();
    }

    @JSMethod(uiThread=true)
    public void dismissLoading() {
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.dismissLoading();
    }

    @JSMethod(uiThread=true)
    public void showSheet(String param, JSCallback actionSheetCallback, JSCallback cancleCallback) {
        String[] buttons = null;
        String cancleTitle = null;
        try {
            JSONObject jsObj = JSON.parseObject(param);
            // A missing array or a non-string entry throws here and is caught, leaving buttons
            // null.
            buttons = jsObj.getJSONArray("buttons").toArray(new String[0]);
            cancleTitle = jsObj.getString(CANCEL_TITLE);
        }catch (Exception e){
            WXLogUtils.e("[WXModalUIModule] showSheet param parse error ", e);
        }
        // An action sheet with no buttons is not shown at all.
        if (buttons == null || buttons.length < 1){
            return;
        }
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.showSheet(buttons, cancleTitle, actionSheetCallback, cancleCallback);
    }

    /**
     * Looked up on each call rather than cached, so it follows the instance's current context.
     */
    private IModalUIAdapter getModalUIAdapter(WXSDKInstance instance){
    	if (instance.getContext() instanceof WXBaseActivity){
    		return ((WXBaseActivity)instance.getContext()).getModalUIAdatper();
    	} else {
    		return null;
    	}
    }

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
    	// Releases the adapter's resources when the activity goes away.
    	IModalUIAdapter modalUIAdapter = getModalUIAdapter(mWXSDKInstance);
    	if (modalUIAdapter != null) modalUIAdapter.destroy();
    }
    
    
    
}
