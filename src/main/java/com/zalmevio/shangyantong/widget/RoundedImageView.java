/*
 * Clips everything the image view draws to a rectangle with rounded corners of a fixed,
 * density-scaled radius. The clip path is rebuilt whenever the view's size changes and is applied
 * around the parent's drawing on every frame.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * NetworkImageView whose picture is clipped to rounded corners.
 */
public class RoundedImageView extends NetworkImageView {

    private static final float CORNER_RADIUS_DP = 6f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts dp to pixels, so at density 2.0 the radius is 12 px.
        cornerRadius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The path is reset first so the old outline is not kept alongside the new one after a
        // resize.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved state stops the clip from affecting anything drawn after this view.
        canvas.restoreToCount(save);
    }
}
