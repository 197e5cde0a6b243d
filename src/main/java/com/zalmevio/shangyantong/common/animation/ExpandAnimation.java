/*
 * Does its work in layout, not drawing: each frame sets the bottom margin a linear fraction of the
 * way from marginStart to marginEnd and requests layout. The attached AnimationListener sets the
 * final margin and visibility at the end and then notifies the optional OnExpendAnimationListener.
 */
package com.zalmevio.shangyantong.common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open or shut by animating its bottom margin. The caller sets the starting margin
 * before starting it: 0 (shown) animates to minus the measured height and ends with the view GONE;
 * any other margin (hidden) animates to 0 and leaves the view VISIBLE.
 */
public class ExpandAnimation extends Animation {

    private final View animatedView;
    private final ViewGroup.MarginLayoutParams layoutParams;
    private final int marginStart;
    private final int marginEnd;
    private final boolean visibleAfter;
    private OnExpendAnimationListener onAnimationListener;

    public ExpandAnimation(View view, int duration) {
        setDuration(duration);
        animatedView = view;
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginStart = layoutParams.bottomMargin;
        int height = view.getMeasuredHeight();
        // A height of 0 means the view has not been measured, for example while GONE; measure(0,
        // 0) uses unspecified specs, giving its natural height.
        if (height == 0) {
            view.measure(0, 0);
            height = view.getMeasuredHeight();
        }
        // Example: start 0 and height 120 give end -120 and a GONE view; start -120 gives end 0
        // and a VISIBLE view.
        marginEnd = marginStart == 0 ? -height : 0;
        visibleAfter = marginEnd == 0;
        // Made visible even when closing, so the shrinking margin shows on screen.
        view.setVisibility(View.VISIBLE);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (onAnimationListener != null) {
                    onAnimationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end values are set here because applyTransformation skips the final frame at
                // time 1.
                layoutParams.bottomMargin = marginEnd;
                animatedView.setVisibility(visibleAfter ? View.VISIBLE : View.GONE);
                animatedView.requestLayout();
                if (onAnimationListener != null) {
                    onAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setOnAnimationListener(OnExpendAnimationListener listener) {
        this.onAnimationListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Example: from 0 to -120 at time 0.25 the margin is -30.
            layoutParams.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
            animatedView.requestLayout();
        }
    }

    public interface OnExpendAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
