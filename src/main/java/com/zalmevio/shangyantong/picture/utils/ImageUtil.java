package com.zalmevio.shangyantong.picture.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Local-photo decoding for the picture screens. The decoding itself is done by
 * com.zalmevio.image.ImageUtil; this class maps the picture screens' size types onto it.
 */
public class ImageUtil {
    /**
     * Size type of a photo shown full screen (browse pages).
     */
    public static final int TYPE_ORIGINAL = 1;
    /**
     * Size type of a photo shown as a thumbnail (album and grid cells).
     */
    public static final int TYPE_THUMBNAIL = 2;

    private static final int ORIGINAL_SIZE = 800;
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Decodes the file scaled down for the given size type and turned upright by orientation
     * degrees. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int type, int orientation) {
        int size = type == TYPE_THUMBNAIL ? THUMBNAIL_SIZE : ORIGINAL_SIZE;
        return com.zalmevio.image.ImageUtil.decodeSampledBitmapFromFile(path, size, size, orientation);
    }

    /**
     * The rotation in degrees recorded in the file's EXIF data, 0 when there is none.
     */
    public static int getBitmapDegree(String path) {
        return com.zalmevio.image.ImageUtil.getBitmapDegree(path);
    }

    /**
     * Returns the bitmap turned by angle degrees. A null bitmap or a zero angle returns it as is.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
