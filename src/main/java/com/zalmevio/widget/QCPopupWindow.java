/*
 * A popup shown over the activity's decor view that dims the activity window while open and caps
 * its own height at 70% of the screen after the first layout. setGravity picks both the placement
 * used by show and an animation style. show dims the window behind, and dismiss restores full
 * alpha before calling the listener stored here. initPopupWindow needs a content view, since it
 * sets touch behavior, registers the height cap and sets a transparent background on it.
 */
package com.zalmevio.widget;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalmevio.widget.utils.ScreenUtils;

public class QCPopupWindow extends PopupWindow implements ViewTreeObserver
        .OnGlobalLayoutListener {

    private Activity activity;
    private int gravity;
    private PopupWindow.OnDismissListener onDismissListener;

    public QCPopupWindow(FragmentActivity activity, View contentView) {
        this(activity, contentView, 0, 0);
    }

    public QCPopupWindow(FragmentActivity activity, int width, int height) {
        this(activity, null, width, height);
    }

    public QCPopupWindow(FragmentActivity activity, View contentView, int width, int height) {
        this(activity, contentView, width, height, false);
    }

    public QCPopupWindow(FragmentActivity activity, View contentView, int width, int height,boolean
            focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
        // Bottom gravity, with its animation, is the default.
        setGravity(Gravity.BOTTOM);
    }

    public void initPopupWindow(boolean focusable) {
        setTouchable(true);
        setFocusable(focusable);
        // 设置点击外部可取消
        setOutsideTouchable(focusable);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        // 布局完成后限制弹窗最大高度
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(getContentView().getContext().getResources().getDrawable(R.color.transparent));
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // A gravity other than these three leaves the animation style unchanged.
        switch (gravity) {
            case Gravity.CENTER:
                setAnimationStyle(R.style.PopCenterAnimation);
                break;
            case Gravity.TOP:
                setAnimationStyle(R.style.PopTopAnimation);
                break;
            case Gravity.BOTTOM:
                setAnimationStyle(R.style.PopBottomAnimation);
                break;
        }
    }

    public void show() {
        // By default the activity window is dimmed to 40% alpha.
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


    /**
     * 设置背景色蒙板
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window. FLAG_DIM_BEHIND is added on every call
        // and is not cleared in this class.
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the cap is checked once, on the first layout pass.
        getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int windowWidth = getContentView().getMeasuredWidth();
        int windowHeight = getContentView()
                .getMeasuredHeight();
        // For example, a 2000 px screen gives a cap of 1400 px, and content measured at 1500 px is
        // updated to 1400.
        int screenHeight = (int)((float)ScreenUtils.getScreenHeightPixels(activity)*0.7f);
        if (windowHeight>screenHeight) {
            update(windowWidth,screenHeight);
            // On API level 24 the popup is also dismissed and shown again, with the dismiss
            // listener detached in between so it is not notified. show() re-dims to 0.4 whatever
            // alpha was used first.
            if (Build.VERSION.SDK_INT == 24) {
                OnDismissListener old = onDismissListener;
                setOnDismissListener(null);
                dismiss();
                show();
                setOnDismissListener(old);
            }
        }
    }


}
