/*
 * Draws a row of star bitmaps filled up to a fractional rating, followed by the rating as text.
 * The constructor reads attributes, falls back to the built-in star drawables and pre-renders full
 * focus and normal bitmaps at starSize. onDraw places stars left to right and clips a fresh focus
 * bitmap for a partly filled star. onMeasure sizes the view to the stars plus the text when
 * wrapping content.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;

public class RatingStarView extends View {


    /**
     * Without attrs these keep Java defaults, so starCount is 0 and no stars are drawn; starSize
     * starts at 26 px.
     */
    private int starCount;
    private int starSize = 26;
    private int starDistance;

    private Bitmap starFocusBitmap;
    private Bitmap starNormalBitmap;

    private float rating;

    private Paint paint;

    private Drawable starFocusDrawable;
    private Drawable starNormalDrawable;

    private float textSize;
    private int textColor;

    private float starPadding;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingStarView);

            // Styleable indices are positional; absent attributes default to five stars, 20 px
            // spacing and padding, 26 px stars, 24 px text, blue text and a rating of 0.
            starCount = array.getInteger(1, 5);//默认属性

            starFocusDrawable = array.getDrawable(4);
            starNormalDrawable = array.getDrawable(3);

            textSize = array.getDimension(8, 24);
            textColor = array.getColor(7, Color.BLUE);

            starPadding = array.getDimension(5, 20);

            starDistance = array.getDimensionPixelSize(2, 20);

            starSize = array.getDimensionPixelSize(6, 26);

            rating = array.getFloat(0, 0);

            array.recycle();
        }

        if (starFocusDrawable == null) {
            starFocusDrawable = getContext().getResources().getDrawable(R.drawable.icon_rating_star_focus);
        }
        if (starNormalDrawable == null) {
            starNormalDrawable = getContext().getResources().getDrawable(R.drawable.icon_rating_star_normal);
        }

        // Built only after the attributes are read, because both bitmaps are sized from starSize.
        starFocusBitmap = drawableToBitmap(starFocusDrawable);
        starNormalBitmap = drawableToBitmap(starNormalDrawable);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);




        int top = (getHeight() - starSize) / 2;

        for (int i = 0; i < starCount; i++) {

            // Each star advances by its size plus the gap: with starSize 26 and starDistance 20,
            // stars start at x 0, 46, 92 and so on.
            int left = i * (starSize + starDistance);

            if (rating > i) {
                // Example with rating 3.5 and five stars: stars 0 to 2 are fully focused, star 3
                // gets the normal bitmap overlaid by a focus bitmap clipped to half its width, and
                // star 4 stays normal; an integer rating such as 3.0 fills exactly three stars.
                if (rating > i && rating < i + 1) {
                    canvas.drawBitmap(starNormalBitmap, left, top, paint);
                    float ratio = rating - i;
                    canvas.drawBitmap(drawableToBitmap(starFocusDrawable, ratio), left, top, paint);
                } else {
                    canvas.drawBitmap(starFocusBitmap, left, top, paint);
                }
            } else {
                canvas.drawBitmap(starNormalBitmap, left, top, paint);
            }
        }
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so subtracting both and halving centres the text
        // box: height 40, top -20 and bottom 5 give a baseline at 27.
        int baseLineY = (int) (getHeight() - top - bottom) / 2;//基线中间点的y轴计算公式


        // Text starts after the last star without its trailing gap, plus starPadding: five stars
        // of 26 with gaps of 20 and padding 20 give x = 230.
        float left = starCount * (starSize + starDistance) - starDistance + starPadding;

        canvas.drawText(String.valueOf(rating),left, baseLineY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int widthSize = getDefaultWidthSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int heightSize = getDefaultHeightSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }


    private int getDefaultHeightSize(int size, final int measureSpec) {
        int specSize = size;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize1 = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = size;
                break;
            case MeasureSpec.AT_MOST:

                // Wrapping height is the vertical padding plus whichever is taller, the font's
                // ascent-to-descent height or a star.
                specSize = getPaddingTop() + (getFontHeight() > starSize ? getFontHeight() : starSize) + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                specSize = specSize1;
                break;
        }
        return specSize;
    }

    private int getDefaultWidthSize(int size, final int measureSpec) {
        int specSize = size;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize1 = MeasureSpec.getSize(measureSpec);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = size;
                break;
            case MeasureSpec.AT_MOST:

                // Wrapping width is the star row without a trailing gap, plus starPadding and the
                // measured width of the rating text, plus horizontal padding.
                float width = (starSize + starDistance) * starCount - starDistance;
                width += starPadding + getFontWidth(String.valueOf(rating));
                specSize = (int) (getPaddingLeft() + width + getPaddingRight());
                break;
            case MeasureSpec.EXACTLY:
                specSize = specSize1;
                break;
        }
        return specSize;
    }


    private Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, 0);
    }

    private Bitmap drawableToBitmap(Drawable drawable, float ratio) {

        // Translucent drawables get ARGB_8888 to keep alpha; opaque ones use the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A ratio of 0 means no clipping, so the one-argument form yields a full star; a ratio of
        // 0.5 on a 26 px star keeps the left 13 px.
        if (ratio > 0)
            canvas.clipRect(0, 0, starSize * ratio, starSize);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(canvas);
        return bitmap;
    }

    private float getFontWidth(String string) {//根据字符串获取字符串的宽度
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float width = paint.measureText(string);
        return width;
    }

    private int getFontHeight() //获取字体的高度
    {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

}
