/*
 * Connects the switch view to Weex. The host view is created with a checked-change listener, page
 * attributes arrive through setProperty, and user toggles go back to the page as change events.
 * Changes that the page makes are applied with the listener detached, so only user toggles fire
 * events.
 */
package com.zalmevio.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CompoundButton;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.zalmevio.weex.view.QCSwitchView;

import java.util.HashMap;
import java.util.Map;

/**
 * 开关组件 switch：属性 checked、disabled，切换时触发 change 事件 {value: 是否打开}
 */
@Component(lazyload = false)
public class QCSwitch extends WXComponent<QCSwitchView> {

    private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The event is sent only when the page has bound a change handler on this element.
            if (getDomObject().getEvents().contains("change")) {
                Map<String, Object> params = new HashMap<>();
                params.put("value", isChecked);
                fireEvent("change", params);
            }
        }
    };

    public QCSwitch(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    protected QCSwitchView initComponentHostView(@NonNull Context context) {
        return new QCSwitchView(context);
    }

    @Override
    protected void onHostViewInitialized(QCSwitchView host) {
        super.onHostViewInitialized(host);
        host.setOnCheckedChangeListener(listener);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "checked":
                // The value is turned into text first. Boolean true and "true" in any letter case
                // give true, while "1", null or any other text give false.
                setChecked(Boolean.parseBoolean(String.valueOf(param)));
                return true;
            case "disabled":
                if (getHostView() != null) {
                    // disabled is the inverse of enabled, so a disabled value of true disables the
                    // view.
                    getHostView().setEnabled(!Boolean.parseBoolean(String.valueOf(param)));
                }
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    /**
     * 由页面设置的状态不再触发 change 事件
     */
    private void setChecked(boolean checked) {
        QCSwitchView host = getHostView();
        if (host == null) {
            return;
        }
        host.setOnCheckedChangeListener(null);
        host.setChecked(checked);
        // The same listener instance is put back, so later user toggles report events again.
        host.setOnCheckedChangeListener(listener);
    }
}
