package com.zalmevio.image;

import android.graphics.Bitmap;

/**
 * Outcome of one ImageLoader load, reported on the main thread.
 */
public interface ImageLoadListener {

    void onImageLoadFinish(Bitmap bitmap, String url);

    void onImageLoadError(Exception e, String url);
}
