package com.zalmevio.shangyantong.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One bar of a histogram. The bar fills progress (0 to 1) of the view, with its label next to the
 * bar's end: above a vertical bar, after a horizontal one.
 */
public class HistogramView extends View {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private double progress;
    private String text;
    private int orientation = HORIZONTAL;
    private final float labelSize;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.parseColor("#666666"));
        labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(labelSize);
    }

    /**
     * The bar's share of the view, clamped to 0..1. A value that is not a number (0 / 0) counts
     * as 0.
     */
    public void setProgress(double progress) {
        if (Double.isNaN(progress) || progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    /**
     * The bar colour as a colour string, e.g. "#FF8F0B".
     */
    public void setRateBackgroundColor(String color) {
        barPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        String label = text == null ? "" : text;
        if (orientation == VERTICAL) {
            // A narrow bar gets a smaller label, so a long amount still fits across it.
            textPaint.setTextSize(labelSize);
            float fullWidth = textPaint.measureText(label);
            if (fullWidth > right - left && fullWidth > 0) {
                textPaint.setTextSize(labelSize * (right - left) / fullWidth);
            }
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float textWidth = textPaint.measureText(label);

        if (orientation == VERTICAL) {
            // The label takes one line at the top; the bar grows up from the bottom below it.
            float barSpace = Math.max(0, bottom - top - textHeight);
            float barTop = bottom - (float) (barSpace * progress);
            canvas.drawRect(left, barTop, right, bottom, barPaint);
            float x = left + (right - left - textWidth) / 2;
            canvas.drawText(label, x, barTop - fm.descent, textPaint);
        } else {
            // The label takes room at the right end; the bar grows right from the left edge.
            float gap = textPaint.getTextSize() / 2;
            float barSpace = Math.max(0, right - left - textWidth - gap);
            float barRight = left + (float) (barSpace * progress);
            canvas.drawRect(left, top, barRight, bottom, barPaint);
            float y = top + (bottom - top - textHeight) / 2 - fm.ascent;
            canvas.drawText(label, barRight + gap, y, textPaint);
        }
    }
}
