/*
 * Passes every scroll offset change of this ScrollView to at most one listener, along with the
 * view itself and the new and old offsets. Setting a new listener replaces the previous one, and
 * setting null stops the notifications.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to one listener.
 */
public class QCScrollView extends ScrollView {

    private OnQCScrollViewListener onQCScrollViewListener;

    public QCScrollView(Context context) {
        super(context);
    }

    public QCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnQCScrollViewListener(OnQCScrollViewListener listener) {
        this.onQCScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener is checked on each call because it is optional and can be cleared through
        // the setter at any time.
        if (onQCScrollViewListener != null) {
            onQCScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnQCScrollViewListener {
        void onScrollChanged(QCScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
