package com.zalmevio.shangyantong.meeting.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along a quadratic Bezier curve from (fromX, fromY) to (toX, toY), bent towards a
 * control point. Coordinates are absolute translations in pixels. Without a control point the
 * path is the straight line between the two ends.
 */
public class ArcTranslateAnimation extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private PointF control;

    public ArcTranslateAnimation(int fromX, int toX, int fromY, int toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public void setControl(PointF control) {
        this.control = control;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float t1 = 1 - interpolatedTime;
        float cx = control != null ? control.x : (fromX + toX) / 2;
        float cy = control != null ? control.y : (fromY + toY) / 2;
        // B(t) = (1-t)^2 * P0 + 2t(1-t) * C + t^2 * P1
        float x = t1 * t1 * fromX + 2 * interpolatedTime * t1 * cx + interpolatedTime * interpolatedTime * toX;
        float y = t1 * t1 * fromY + 2 * interpolatedTime * t1 * cy + interpolatedTime * interpolatedTime * toY;
        t.getMatrix().setTranslate(x, y);
    }
}
