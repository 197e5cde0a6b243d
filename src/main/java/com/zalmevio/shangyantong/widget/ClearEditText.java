package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalmevio.shangyantong.R;

/**
 * EditText with a round clear button at its right end. The button shows while the field has
 * focus and text; tapping it empties the field. Other compound drawables set in XML are kept.
 */
public class ClearEditText extends EditText {

    private static final int ICON_SIZE_DP = 16;

    private Drawable clearDrawable;
    /** The right drawable from XML, shown again while the clear button is hidden. */
    private Drawable originalRight;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        clearDrawable = new ClearDrawable(getResources().getColor(R.color.clear_edit_text_icon));
        clearDrawable.setBounds(0, 0, size, size);
        originalRight = getCompoundDrawables()[2];
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before clearDrawable exists.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        boolean show = isFocused() && getText() != null && getText().length() > 0 && isEnabled();
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? clearDrawable : originalRight;
        if (right != drawables[2]) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    /**
     * A filled circle with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable(int color) {
            circlePaint.setColor(color);
            crossPaint.setColor(0xFFFFFFFF);
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float r = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(cx, cy, r, circlePaint);
            float arm = r * 0.4f;
            crossPaint.setStrokeWidth(Math.max(1f, r * 0.18f));
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
