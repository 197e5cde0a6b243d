// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXInput, the <input> component on a
// WXEditText host; "type" sets the keyboard (text, password, number, tel, email, url).
package com.taobao.weex.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.Gravity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.view.WXEditText;

public class WXInput extends WXComponent<WXEditText> {

    public WXInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    protected WXEditText initComponentHostView(@NonNull Context context) {
        WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    protected final void appleStyleAfterCreated(WXEditText editText) {
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        editText.setHintTextColor(Color.parseColor("#999999"));
        editText.setSingleLine(true);
    }

    /**
     * Only "type" is handled in this stub. The SDK's input component also applies other
     * attributes, such as placeholder and value, which are ignored here.
     */
    @Override
    protected boolean setProperty(String key, Object param) {
        if ("type".equals(key)) {
            if (param != null) {
                setType(param.toString());
            }
            return true;
        }
        return super.setProperty(key, param);
    }

    public void setType(String type) {
        if (type == null || getHostView() == null) {
            return;
        }
        getHostView().setInputType(getInputType(type));
    }

    private int getInputType(String type) {
        switch (type) {
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "tel":
                return InputType.TYPE_CLASS_PHONE;
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "url":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
