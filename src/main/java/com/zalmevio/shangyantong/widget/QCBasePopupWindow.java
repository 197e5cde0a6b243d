/*
 * Abstract base for popups that passes the context and an optional width and height straight to
 * razerdp's BasePopupWindow.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public abstract class QCBasePopupWindow extends BasePopupWindow {

    public QCBasePopupWindow(Context context) {
        super(context);
    }

    public QCBasePopupWindow(Context context, int dialogWidth, int dialogHeight) {
        super(context, dialogWidth, dialogHeight);
    }
}
