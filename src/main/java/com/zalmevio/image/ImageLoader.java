/*
 * Every public loadImage overload passes on to the five-argument one, which falls back to the
 * default options, handles an empty address without Glide, and otherwise builds one Glide bitmap
 * request. The request gets the placeholder, error image, size override and listener only where
 * the options or the caller supply them, and is then bound to the view. clearCache works
 * separately on Glide's shared caches.
 */
package com.zalmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image (http/https address, file path, file:// or content:// uri) into an ImageView
 * with Glide, which caches in memory and on disk. An empty address shows the options' empty
 * image at once.
 */
public class ImageLoader {

    /**
     * All values are 0, so no placeholders are set and there is no override; Glide then sizes the
     * image to the view.
     */
    private static final ImageLoadOptions DEFAULT_OPTIONS = new ImageLoadOptions.Builder().build();

    protected ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, DEFAULT_OPTIONS, null);
    }

    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadOptions options) {
        loadImage(context, url, imageView, options, null);
    }

    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadOptions options,
                                 final ImageLoadListener listener) {
        if (options == null) {
            options = DEFAULT_OPTIONS;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any earlier request on this view, so a late result cannot replace
            // the empty image.
            Glide.clear(imageView);
            if (options.getImageForEmpty() != 0) {
                imageView.setImageResource(options.getImageForEmpty());
            }
            if (listener != null) {
                // The listener gets the address exactly as passed, either null or "".
                listener.onImageLoadError(new IllegalArgumentException("empty image address"), url);
            }
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (options.getImageOnLoading() != 0) {
            request = request.placeholder(options.getImageOnLoading());
        }
        if (options.getImageOnFail() != 0) {
            request = request.error(options.getImageOnFail());
        }
        // A missing side copies the other one; for example width 200 and height 0 give
        // override(200, 200).
        if (options.getWidth() > 0 || options.getHeight() > 0) {
            int width = options.getWidth() > 0 ? options.getWidth() : options.getHeight();
            int height = options.getHeight() > 0 ? options.getHeight() : options.getWidth();
            request = request.override(width, height);
        }
        if (listener != null) {
            request = request.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // A null exception is replaced, so the listener always receives an exception
                    // object.
                    listener.onImageLoadError(e != null ? e : new Exception("image not loaded"), model);
                    // Returning false leaves Glide to do its normal handling, showing the error
                    // image or setting the bitmap on the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onImageLoadFinish(resource, model);
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    /**
     * Empties the memory cache now and the disk cache in the background. Call on the main thread.
     */
    public static void clearCache(Context context) {
        // Glide needs the memory cache cleared on the main thread and the disk cache cleared off
        // it, so only the disk step runs on a new thread.
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }, "image-cache-clear").start();
    }
}
