/*
 * Loads local image files into ImageViews on a pool of five threads and keeps decoded bitmaps in
 * an ImageMemoryCache. Each load tags the view with the image path, cancels any earlier pending
 * load for that view through targetToAction, and submits a new task. Results are posted back
 * through a Handler and applied only if the view's tag still matches, so a view rebound to another
 * path does not get the old picture. The Handler binds to the looper of the thread that builds the
 * loader, so the loader must be built on the main thread.
 */
package com.zalmevio.shangyantong.picture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步加载图片
 */
public class SDCardImageLoader {
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * Weak keys let a discarded ImageView drop its pending future from the map.
     */
    private Map<Object, Future<?>> targetToAction = new WeakHashMap<Object, Future<?>>();
    private Handler handler = new Handler();
    private ImageMemoryCache imageMemoryCache = new ImageMemoryCache();

    private void loadDrawable(final String filePath, final int type, final int orientation, final ImageView imageView) {
        // Full-size loads are cached under the path plus "@" plus type, e.g. /a.jpg@2, so one file
        // decoded at two types gets two entries. Thumbnail loads use the bare originalUri as the
        // key.
        if (imageMemoryCache.get(filePath + "@" + type) != null) {
            final Bitmap bitmap = imageMemoryCache.get(filePath + "@" + type);
            // Relies on the tag set by loadImage, so getTag must not be null here.
            if (imageView.getTag().equals(filePath)) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else
                    imageView.setImageResource(R.drawable.default_image);
            }
            removeRunnable(imageView);
            return;
        }
        Runnable action = new Runnable() {
            public void run() {
                final Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(filePath, type, orientation);
                if (bitmap != null) {
                    // The bitmap is cached from the worker before the tag check, so a finished
                    // decode is reused even if the view has moved on.
                    imageMemoryCache.put(filePath + "@" + type, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //等于当前的View tag才没回收
                            if (imageView.getTag().equals(filePath)) {
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                    targetToAction.remove(imageView);
                                } else
                                    imageView.setImageResource(R.drawable.default_image);


                            }
                        }
                    });
                }
            }
        };
        removeRunnable(imageView);
        Future<?> future = executorService.submit(action);
        targetToAction.put(imageView, future);


    }

    public void removeRunnable(ImageView imageView) {
        Future<?> future = targetToAction.remove(imageView);
        //不在map 代表都处理完毕或是正在进行
        if (future == null)
            return;
        // false lets a task that is already running finish, and its result is then dropped by the
        // tag check. Only queued tasks are stopped.
        future.cancel(false);
    }

    public void loadImage(final String filePath, final int type, final int orientation, final ImageView imageView) {
        // The tag is set first, so from now on the tag check in any earlier task for this view
        // fails.
        imageView.setTag(filePath);
        imageView.setImageResource(R.drawable.default_image);
        loadDrawable(filePath, type, orientation, imageView);
    }

    public void loadThumbnailDrawable(final PhotoModel photoModel, final ImageView imageView) {
        if (photoModel == null) return;
        imageView.setImageResource(R.drawable.default_image);
        imageView.setTag(photoModel.originalUri);
        if (imageMemoryCache.get(photoModel.originalUri) != null) {
            final Bitmap bitmap = imageMemoryCache.get(photoModel.originalUri);
            imageView.setImageBitmap(bitmap);
            removeRunnable(imageView);
            return;
        }
        Runnable action = new Runnable() {
            public void run() {
                final Bitmap bitmap;

                // A missing thumbnail is looked up once through the media-store id and stored on
                // the model, so later loads skip the query.
                if (TextUtils.isEmpty(photoModel.thumbnailUri) && photoModel.photoId > 0) {
                    photoModel.thumbnailUri = LocalImageHelper.getInstance().getThumbnail(photoModel.photoId);
                }
                if (!TextUtils.isEmpty(photoModel.thumbnailUri) && new File(photoModel.thumbnailUri).exists()) {
                    bitmap = ImageUtil.rotaingImageView(photoModel.orientation, BitmapFactory.decodeFile(photoModel.thumbnailUri));
                } else {

                    // With no usable thumbnail file, the original is decoded instead, with type 2.
                    bitmap = ImageUtil.decodeSampledBitmapFromFile(photoModel.originalUri, 2, photoModel.orientation);
                }
                // Checked on the worker to skip a needless post, and checked again on the main
                // thread because the view may be rebound in between.
                if (imageView.getTag().equals(photoModel.originalUri)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!imageView.getTag().equals(photoModel.originalUri)) return;

                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                targetToAction.remove(imageView);
                                //临时放个缓存的位置
                                imageMemoryCache.put(photoModel.originalUri, bitmap);
                            } else
                                imageView.setImageResource(R.drawable.default_image);


                        }
                    });
                }
            }
        };
        removeRunnable(imageView);
        Future<?> future = executorService.submit(action);
        targetToAction.put(imageView, future);

    }

    public interface ImageCallback {
        void imageLoaded(Bitmap imageDrawable);
    }
}
