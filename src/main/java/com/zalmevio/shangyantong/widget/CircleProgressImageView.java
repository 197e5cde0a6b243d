package com.zalmevio.shangyantong.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;

/**
 * ImageView with a ring along its edge that fills clockwise from the top while the animation
 * started by startAnimation(int, AnimatorListener) runs.
 */
public class CircleProgressImageView extends ImageView {

    private static final float STROKE_DP = 2f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float sweepAngle;
    private ValueAnimator animator;

    public CircleProgressImageView(Context context) {
        this(context, null);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(getResources().getColor(R.color.circle_progress_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.circle_progress_ring));
    }

    /**
     * Restarts the ring from empty and fills it over duration ms. The listener gets the
     * animator's events; getAnimator() returns the same animator to tell them apart.
     */
    public void startAnimation(int duration, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        sweepAngle = 0f;
        animator.start();
    }

    /**
     * The animator of the last startAnimation call, or null before the first.
     */
    public Animator getAnimator() {
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ringBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(ringBounds, 0f, 360f, false, trackPaint);
        if (sweepAngle > 0f) {
            canvas.drawArc(ringBounds, -90f, sweepAngle, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped quietly: the listener is not told about an end the user never saw.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
