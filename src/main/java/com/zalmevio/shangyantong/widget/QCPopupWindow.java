/*
 * Popup shown at a chosen gravity over the activity's decor view, dimming the activity window
 * while open; gravity also picks the enter and exit animation. It keeps its own dismiss listener
 * instead of the platform one, so the listener fires from the overridden dismiss after the alpha
 * is restored. initPopupWindow enables touch and focus and registers a one-shot layout listener
 * used for an API 24 redraw.
 */
package com.zalmevio.shangyantong.widget;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalmevio.shangyantong.R;

public class QCPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnDismissListener onDismissListener;
    private Activity activity;
    private int gravity;

    public QCPopupWindow(FragmentActivity activity, View contentView) {
        this(activity, contentView, 0, 0);
    }

    public QCPopupWindow(FragmentActivity activity, int width, int height) {
        this(activity, null, width, height);
    }

    public QCPopupWindow(FragmentActivity activity, View contentView, int width, int height) {
        this(activity, contentView, width, height, false);
    }

    public QCPopupWindow(FragmentActivity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
        // Bottom gravity is the default, which also selects the bottom animation.
        this.setGravity(Gravity.BOTTOM);
    }

    public void initPopupWindow() {
        setTouchable(true);
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        setOutsideTouchable(true);
        // Reads getContentView, so call this only after a content view has been supplied; the
        // width-and-height constructor passes none.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(getContentView().getContext().getResources().getDrawable(R.color.transparent));
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // Gravity values other than TOP, BOTTOM and CENTER are still stored but leave the previous
        // animation style in place.
        switch (this.gravity) {
            case Gravity.TOP:
                setAnimationStyle(R.style.PopTopAnimation);
                break;
            case Gravity.BOTTOM:
                setAnimationStyle(R.style.PopBottomAnimation);
                break;
            case Gravity.CENTER:
                setAnimationStyle(R.style.PopCenterAnimation);
                break;
        }
    }

    public void show() {
        show(0.4f);
    }

    public void show(float alpha) {
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        backgroundAlpha(alpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Writes the alpha into the window's attribute object and sets FLAG_DIM_BEHIND; show uses
        // 0.4 by default and dismiss uses 1.0.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 兼容7.0直接切换布局报状态异常--通过重新绘制一遍解决
     */
    @Override
    public void onGlobalLayout() {
        // The listener removes itself on the first layout, so the redraw runs at most once per
        // registration.
        getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

        if (Build.VERSION.SDK_INT == 24) {
            // Clearing the listener around the dismiss-and-show pair keeps callers from seeing
            // this redraw as a real dismissal; the reshow uses the default 0.4 alpha.
            OnDismissListener old = onDismissListener;
            setOnDismissListener(null);
            dismiss();
            show();
            setOnDismissListener(old);
        }
    }

}
