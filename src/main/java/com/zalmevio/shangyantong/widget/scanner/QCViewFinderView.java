/*
 * Scanner overlay that dims everything outside a centered framing rectangle, outlines it with
 * corner brackets, and animates a grid of laser lines sweeping down through it. A ValueAnimator
 * started in the constructor loops a 0-to-1 value every 3 seconds and invalidates the view, and
 * onDraw turns that value into the grid's vertical position. The framing rectangle comes from the
 * view size and screen orientation in updateFramingRect, which runs on size changes and from
 * setupViewFinder; until then onDraw draws nothing. destroy cancels the animator.
 */
package com.zalmevio.shangyantong.widget.scanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zalmevio.shangyantong.R;

import me.dm7.barcodescanner.core.DisplayUtils;
import me.dm7.barcodescanner.core.IViewFinder;

/**
 *
 *         复杂动态扫描效果+网格线
 *         支持自适应
 *
 */
public class QCViewFinderView extends View implements IViewFinder {
    private static final String TAG = "ViewFinderView";

    private static final float PORTRAIT_WIDTH_RATIO = 3f / 4;

    /**
     * Portrait frame width as a fraction of the view width; the portrait frame is square, so its
     * height equals its width.
     */
    private static final float PORTRAIT_WIDTH_HEIGHT_RATIO = 0.688f;

    /**
     * Landscape frame width as a multiple of the frame height.
     */
    private static final float LANDSCAPE_WIDTH_HEIGHT_RATIO = 1.4f;

    private static final float LANDSCAPE_HEIGHT_RATIO = 5f / 8;

    /**
     * Pixels taken off a view dimension when the computed frame would be larger than it.
     */
    private static final int MIN_DIMENSION_DIFF = 50;

    /**
     * Fraction of the view width (portrait) or height (otherwise) used for both sides when a
     * square finder is requested.
     */
    private static final float SQUARE_DIMENSION_RATIO = 5f / 8;

    private static final int POINT_SIZE = 10;

    protected Paint mFinderMaskPaint;
    protected Paint mLaserPaint;
    protected Paint mBorderPaint;

    protected Paint rectPaint;

    protected int mBorderLineLength;

    protected boolean mSquareViewFinder;

    private final int mDefaultLaserColor;
    private final int mDefaultMaskColor;
    private final int mDefaultBorderColor;
    private final int mDefaultBorderStrokeWidth = 4;
    private final int mDefaultBorderLineLength;
    private final int mDefaultRectColor;

    private final static int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    private int scannerAlpha;

    /**
     * Scan window in view pixels, handed out by getFramingRect; it stays null until
     * updateFramingRect first runs, and onDraw skips drawing while it is null.
     */
    private Rect mFramingRect;

    private int mLaserY = 0;

    private int verticalLineStartY = 0;
    private int verticalLineEndY = 0;

    /**
     * Latest animator fraction in 0..1, written by the update listener and read in drawLaser to
     * place the top of the grid band.
     */
    private float animatorValue = 0;

    int scanLineColor;

    /**
     * Zero means unset: the gradient shader is applied only when both colors are non-zero, so
     * fully transparent black cannot serve as a gradient color.
     */
    int gradientStartColor = 0;
    int gradientEndColor = 0;

    int animatorDuration = 3000;

    ValueAnimator animator;

    /**
     * Spacing in pixels between grid lines in both directions, and the number of horizontal lines;
     * the moving band is (count - 1) * interval tall.
     */
    int lineInterval = 15;
    int horizontalLineCount = 10;

    private static final long ANIMATION_DELAY = 25l;

    public QCViewFinderView(Context context) {
        super(context);
        mDefaultLaserColor = getResources().getColor(R.color.viewfinder_laser);
        mDefaultMaskColor = getResources().getColor(R.color.viewfinder_mask);
        mDefaultBorderColor = getResources().getColor(R.color.viewfinder_border);
        mDefaultBorderLineLength = getResources().getInteger(R.integer.viewfinder_border_length);
        mDefaultRectColor = getResources().getColor(R.color.white);
        init();

        initAnimator();
    }

    public QCViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultLaserColor = getResources().getColor(R.color.viewfinder_laser);
        mDefaultMaskColor = getResources().getColor(R.color.viewfinder_mask);
        mDefaultBorderColor = getResources().getColor(R.color.viewfinder_border);
        mDefaultBorderLineLength = getResources().getInteger(R.integer.viewfinder_border_length);
        mDefaultRectColor = getResources().getColor(R.color.white);
        init();

        initAnimator();
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        // A repeat count of -1 loops forever; each frame stores the fraction and invalidates, so
        // onDraw runs every animation frame until destroy cancels the animator.
        animator.setRepeatCount(-1);
        animator.setDuration(animatorDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatorValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void init() {
        mLaserPaint = new Paint();
        mLaserPaint.setColor(mDefaultLaserColor);
        mLaserPaint.setStyle(Paint.Style.FILL);
        mLaserPaint.setAntiAlias(true);
        mLaserPaint.setStrokeWidth(1);

        mFinderMaskPaint = new Paint();
        mFinderMaskPaint.setColor(mDefaultMaskColor);

        mBorderPaint = new Paint();
        mBorderPaint.setColor(mDefaultBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mDefaultBorderStrokeWidth);
        mBorderLineLength = mDefaultBorderLineLength;

        // Thin one-pixel outline of the whole frame, drawn underneath the thicker corner brackets.
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(mDefaultRectColor);
        rectPaint.setStrokeWidth(1);
    }


    @Override
    public void setLaserColor(int laserColor) {
        this.scanLineColor = laserColor;
        mLaserPaint.setColor(laserColor);
    }

    @Override
    public void setLaserEnabled(boolean isLaserEnabled) {

    }

    @Override
    public void setMaskColor(int maskColor) {
        mFinderMaskPaint.setColor(maskColor);
    }

    @Override
    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
    }

    @Override
    public void setBorderStrokeWidth(int borderStrokeWidth) {
        mBorderPaint.setStrokeWidth(borderStrokeWidth);
    }

    @Override
    public void setBorderLineLength(int borderLineLength) {
        mBorderLineLength = borderLineLength;
    }

    @Override
    public void setBorderCornerRounded(boolean isBorderCornersRounded) {

    }

    @Override
    public void setBorderAlpha(float alpha) {

    }

    @Override
    public void setBorderCornerRadius(int borderCornersRadius) {

    }

    @Override
    public void setViewFinderOffset(int offset) {

    }

    @Override
    public void setSquareViewFinder(boolean isSquareViewFinder) {
        mSquareViewFinder = isSquareViewFinder;
    }

    @Override
    public void setupViewFinder() {
        updateFramingRect();
        invalidate();
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public void setLineInterval(int interval) {
        this.lineInterval = interval;
    }

    public void setHorizontalLineCount(int count) {
        this.horizontalLineCount = count;
    }

    @Override
    public Rect getFramingRect() {
        return mFramingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getFramingRect() == null) {
            return;
        }
        // Order matters: mask first, then the outline and brackets, then the laser grid on top.
        drawViewFinderMask(canvas);
        drawViewFinderBorder(canvas);
        drawLaser(canvas);
    }

    public void drawViewFinderMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect framingRect = getFramingRect();

        // Four bands surround the frame: a full-width top band, left and right strips at frame
        // height, and a full-width bottom band. The right and bottom bands start one pixel past
        // right and bottom, and the side strips reach bottom + 1, where the bottom band begins.
        canvas.drawRect(0, 0, width, framingRect.top, mFinderMaskPaint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, mFinderMaskPaint);
    }

    public void drawViewFinderBorder(Canvas canvas) {
        Rect framingRect = getFramingRect();
        // Each corner gets one vertical and one horizontal stroke of mBorderLineLength running
        // inward from the corner; the -1 offsets push one stroke a pixel past the corner so the
        // two strokes overlap there.
        canvas.drawRect(framingRect, rectPaint);
        // Top-left corner
        canvas.drawLine(framingRect.left, framingRect.top - 1, framingRect.left, framingRect.top + mBorderLineLength, mBorderPaint);
        canvas.drawLine(framingRect.left - 1, framingRect.top, framingRect.left + mBorderLineLength, framingRect.top, mBorderPaint);

        // Bottom-left corner
        canvas.drawLine(framingRect.left, framingRect.bottom, framingRect.left, framingRect.bottom - mBorderLineLength, mBorderPaint);
        canvas.drawLine(framingRect.left - 1, framingRect.bottom, framingRect.left + mBorderLineLength, framingRect.bottom, mBorderPaint);

        // Top-right corner
        canvas.drawLine(framingRect.right - 1, framingRect.top - 1, framingRect.right - 1, framingRect.top + mBorderLineLength, mBorderPaint);
        canvas.drawLine(framingRect.right, framingRect.top, framingRect.right - mBorderLineLength, framingRect.top, mBorderPaint);

        // Bottom-right corner
        canvas.drawLine(framingRect.right - 1, framingRect.bottom, framingRect.right - 1, framingRect.bottom - mBorderLineLength, mBorderPaint);
        canvas.drawLine(framingRect.right, framingRect.bottom, framingRect.right - mBorderLineLength, framingRect.bottom, mBorderPaint);
    }

    public void drawLaser(Canvas canvas) {
        Rect framingRect = getFramingRect();

        int verticalStartX = 0;
        // Each line takes four floats (startX, startY, endX, endY), the layout Canvas.drawLines
        // expects.
        int CP = 4;
        int top = framingRect.top;
        /*
        绘制水平线
         */
        //每行开始X，Y坐标，终点X，Y坐标
        float[] pts = new float[horizontalLineCount * CP];

        // Horizontal lines sit lineInterval apart from the animated offset; with frame top 588,
        // height 743, fraction 0.5 and interval 15 they fall at y = 959, 974, ... 1094. A line at
        // or below the frame bottom leaves its four slots at zero.
        for (int i = 0; i < horizontalLineCount; i++) {
            mLaserY = (int) (top + animatorValue * framingRect.height() + lineInterval * i);
            if (mLaserY < framingRect.height() + top) {
                pts[i * CP + 0] = framingRect.left;
                pts[i * CP + 1] = mLaserY;
                pts[i * CP + 2] = framingRect.right;
                pts[i * CP + 3] = mLaserY;
            }
        }
        canvas.drawLines(pts, mLaserPaint);

        /*
        绘制竖线
         */
        int verticalCount = (framingRect.right - framingRect.left) / lineInterval + 1;
        pts = new float[verticalCount * CP];
        for (int i = 0; i < verticalCount; i++) {
            // Vertical lines span the same band as the horizontal ones, from start to start +
            // (count - 1) * interval, with the end pulled back to the frame bottom. At fraction
            // 0.95 with the numbers above, the band starts at 1293 and its end of 1428 is cut to
            // 1331.
            verticalLineStartY = (int) (top + animatorValue * framingRect.height());
            verticalLineEndY = verticalLineStartY + (horizontalLineCount - 1) * lineInterval;
            if (verticalLineEndY > framingRect.height() + top) {
                float distance = verticalLineEndY - framingRect.height() - top;
                verticalLineEndY = (int) (verticalLineEndY - distance);
            }
            pts[i * CP + 0] = verticalStartX + framingRect.left + (lineInterval * i);
            pts[i * CP + 1] = verticalLineStartY;
            pts[i * CP + 2] = verticalStartX + framingRect.left + (lineInterval * i);
            pts[i * CP + 3] = verticalLineEndY;
        }
        //判断如果横线数量大于5且设置了渐变色，则画上渐变色
        if (horizontalLineCount >= 5 && gradientStartColor != 0 && gradientEndColor != 0) {
            // The gradient runs from the first vertical line's end (start color) to its start (end
            // color), so the band fades along its height; MIRROR reflects it beyond that span.
            // Once set, the shader stays on mLaserPaint for later frames.
            LinearGradient lg = new LinearGradient(pts[2], pts[3], pts[0], pts[1],
                    gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
            mLaserPaint.setShader(lg);
        }

        canvas.drawLines(pts, mLaserPaint);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        // The frame depends on the view size, so it is recomputed whenever the size changes.
        updateFramingRect();
    }

    public synchronized void updateFramingRect() {
        // Portrait, non-square, on a 1080x1920 view: width = (int)(1080 * 0.688) = 743 and height
        // is also 743; the offsets (1080-743)/2 = 168 and (1920-743)/2 = 588 give Rect(168, 588,
        // 911, 1331).
        Point viewResolution = new Point(getWidth(), getHeight());
        int orientation = DisplayUtils.getScreenOrientation(getContext());

        int width;
        int height;

        if (mSquareViewFinder) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                height = (int) (getHeight() * SQUARE_DIMENSION_RATIO);
                width = height;
            } else {
                width = (int) (getWidth() * SQUARE_DIMENSION_RATIO);
                height = width;
            }
        } else {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                height = (int) (getHeight() * LANDSCAPE_HEIGHT_RATIO);
                width = (int) (LANDSCAPE_WIDTH_HEIGHT_RATIO * height);
            } else {
                width = (int) (getWidth() * PORTRAIT_WIDTH_HEIGHT_RATIO);
                height = width;
            }
        }

        // Reached when a ratio gives more than the view allows; for example, in landscape with a
        // 600x1080 view, a height of 675 yields a width near 945, which exceeds 600, so the width
        // becomes 550.
        if (width > getWidth()) {
            width = getWidth() - MIN_DIMENSION_DIFF;
        }

        if (height > getHeight()) {
            height = getHeight() - MIN_DIMENSION_DIFF;
        }

        // Centered by halving the leftover space; integer division puts any odd pixel to the right
        // or bottom.
        int leftOffset = (viewResolution.x - width) / 2;
        int topOffset = (viewResolution.y - height) / 2;
        mFramingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }

    public void destroy() {
        // Stops the animation loop, which ends the update callbacks and the redraws they trigger.
        animator.cancel();
    }
}
