package com.zalmevio.shangyantong.weex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalmevio.shangyantong.widget.QCLoadingView;

/**
 * Host view of the Weex "loading" component: the app's loading / empty / failure overlay, built
 * in code by the component rather than from a layout.
 */
public class WXLoadingView extends QCLoadingView {

    public WXLoadingView(Context context) {
        super(context);
    }

    public WXLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
