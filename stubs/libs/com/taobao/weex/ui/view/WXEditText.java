// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXEditText, the host view of
// <input>.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.EditText;

public class WXEditText extends EditText {

    public WXEditText(Context context) {
        super(context);
    }
}
