package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zalmevio.shangyantong.utils.QCImageLoader;

/**
 * Full-screen photo that fits the view and can be zoomed (pinch, or double tap between 1x and
 * 2x, up to 3x) and panned while zoomed. While zoomed it keeps a parent pager from paging,
 * until the photo is panned to its left or right edge.
 */
public class QCPhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    /** Longest side a decoded file may have, so it still fits in a GPU texture. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public QCPhotoView(Context context) {
        this(context, null);
    }

    public QCPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1.01f || scaleDetector.isInProgress()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = keepInBounds();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Loads the picture from a URL through QCImageLoader.
     */
    public void setImageUrl(String url) {
        QCImageLoader.loadImage(getContext(), url, this);
    }

    /**
     * Shows a local image file, decoded with at least the given inSampleSize (more if needed to
     * keep the longest side within 2048 px) and turned by orientation degrees (0, 90, 180, 270).
     */
    public void setImagePath(String path, int sampleSize, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = Math.max(1, sampleSize);
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && orientation % 360 != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(orientation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an XML src before this class's fields exist.
        if (zoomMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The matrix is this view's own; other scale types would ignore it.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() > 1.01f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
        applyMatrix();
    }

    /**
     * Moves the zoomed picture back so it covers the view (or is centred where smaller). Returns
     * true when the picture touches its left or right edge, i.e. a pager may take the swipe.
     */
    private boolean keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return true;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        boolean atEdge;
        if (displayRect.width() <= width) {
            dx = (width - displayRect.width()) / 2f - displayRect.left;
            atEdge = true;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
            atEdge = true;
        } else if (displayRect.right < width) {
            dx = width - displayRect.right;
            atEdge = true;
        } else {
            atEdge = displayRect.left == 0 || displayRect.right == width;
        }
        if (displayRect.height() <= height) {
            dy = (height - displayRect.height()) / 2f - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < height) {
            dy = height - displayRect.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
        return atEdge;
    }

    private void resetMatrix() {
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, width, height);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
