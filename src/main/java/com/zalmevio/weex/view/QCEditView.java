/*
 * Draws a unit string right after the typed text of a Weex edit field, on the first line and with
 * the field's own paint. setUnitText only stores the string, which takes effect on the next
 * onDraw.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;

import com.taobao.weex.ui.view.WXEditText;

/**
 * 显示输入框和单位
 */

public class QCEditView extends WXEditText {

    private String unitText;

    public QCEditView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn while either the unit or the content is empty.
        if (!TextUtils.isEmpty(unitText) && !TextUtils.isEmpty(getText())) {
            int width = (int) (Math.ceil(Layout.getDesiredWidth(getText(), getPaint())));// 文字宽度
            int lineBottom = getLayout().getLineTop(1);
            int baseline = lineBottom - getLayout().getLineDescent(0);
            canvas.drawText(unitText, width, baseline, getPaint());
        }
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }
}
