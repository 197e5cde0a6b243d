/*
 * Extends NetworkImageView so the same view can show either a network image or a locally decoded
 * file. A type flag records the last mode: setImageUrl switches to network and defers to the
 * parent, while setImagePath switches to local, tags the view with the path and decodes a sampled
 * bitmap on an AsyncTask. In local mode the attach and window-visibility callbacks skip the
 * parent's handling.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalmevio.shangyantong.picture.utils.ImageUtil;

/**
 * 继承NetworkImageView，加载网络图片的同时，提供给外部调用，加载本地图片的方法
 * setImageUrl()加载网络图片；
 * setImagePath()加载本地图片，不受屏幕生命周期（锁屏，息屏）影响，保证图片不为空
 */
public class QCImageView extends NetworkImageView {

    private static final int TYPE_NETWORK_IMAGE = 0;//加载网络图片
    private static final int TYPE_LOCAL_IMAGE = 1;//加载本地图片
    private String path;
    /**
     * Starts in local mode, so a fresh view skips the parent's attach and visibility handling
     * until setImageUrl is called.
     */
    private int type = 1;//本地图片

    public QCImageView(Context context) {
        super(context);
    }

    public QCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageUrl(String url) {
        type = TYPE_NETWORK_IMAGE;
        super.setImageUrl(url);
    }

    /**
     * 采用异步方式加载压缩过的bitmap
     * @param url
     * @param pictureType
     * @param orientation
     */
    public void setImagePath(String url, final int pictureType, final int orientation) {
        // An empty path returns early and leaves the current image, tag and mode unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        type = TYPE_LOCAL_IMAGE;
        path = url;
        setTag(url);

        imageLoader(pictureType, orientation);
    }

    /**
     * 加载压缩过的bitmap后需判断当前imageView的tag是否仍为相应的path，如果不是，则不显示
     */
    private void imageLoader(final int pictureType, final int orientation) {
        if (TextUtils.isEmpty(path)) return;
        // The tag was just set to this path by setImagePath, so the placeholder is shown while
        // decoding runs.
        if (getTag().equals(path)) setImageResource(placeholderEmpty); // 设置空图片
        // The path is captured here because a later setImagePath call overwrites the field and the
        // tag before this task finishes.
        final String requestPath = path;
        new AsyncTask<String, Integer, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... params) {
                return ImageUtil.decodeSampledBitmapFromFile(path, pictureType, orientation);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result from a failed decode leaves the placeholder. The bitmap is shown
                // only while a local image is still wanted and the tag still equals this task's path.
                if (bitmap != null && type == TYPE_LOCAL_IMAGE && requestPath.equals(getTag())) setImageBitmap(bitmap);
            }
        }.execute(path);
    }

    /**
     * 此方法只有普通网络加载时调用
     */
    @Override
    protected void onAttachedToWindow() {
        if (type != TYPE_LOCAL_IMAGE) {
            super.onAttachedToWindow();
        }
    }

    /**
     * 此方法只有普通网络加载时调用
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (type != TYPE_LOCAL_IMAGE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
