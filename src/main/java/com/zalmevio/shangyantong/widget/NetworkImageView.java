/*
 * Loads a picture from a URL into this ImageView through QCImageLoader and shows placeholder
 * images for the empty, loading and failed cases. The three placeholder resource ids come from XML
 * attributes and are bundled into load options once, in the constructor. setImageUrl stores the
 * URL and calls requestImage, which chooses between the error placeholder and a network load.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalmevio.image.ImageLoadListener;
import com.zalmevio.image.ImageLoadOptions;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.utils.QCImageLoader;

public class NetworkImageView extends ImageView {

    public ImageLoadListener imageLoadListener;
    private String url;
    private ImageLoadOptions options;
    public int placeholderEmpty;    //无URL时显示图片
    public int placeholderLoading;  //图片加载中显示图片
    public int placeholderError;    //图片加载失败显示图片

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices into R.styleable.NetworkImageView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView);

        // Each placeholder defaults to 0 when its attribute is absent.
        placeholderEmpty = typedArray.getResourceId(0, 0);
        placeholderLoading = typedArray.getResourceId(2, 0);
        placeholderError = typedArray.getResourceId(1, 0);

        typedArray.recycle();

        // The options are built once here; the setPlaceholder methods change only the fields,
        // which requestImage reads directly.
        options = new ImageLoadOptions.Builder()
                .setImageForEmpty(placeholderEmpty)
                .setImageOnLoading(placeholderLoading)
                .setImageOnFail(placeholderError).build();
    }

    public void setPlaceholderEmpty(int placeholderEmpty) {
        this.placeholderEmpty = placeholderEmpty;
    }

    public void setPlaceholderLoading(int placeholderLoading) {
        this.placeholderLoading = placeholderLoading;
    }

    public void setPlaceholderError(int placeholderError) {
        this.placeholderError = placeholderError;
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void setImageUrl(String url) {
        this.url = url;
        // A null URL is stored but leaves the current image and the listener untouched; an empty
        // string instead goes on to the error path.
        if (url == null) {
            return;
        }
        requestImage();
    }

    protected void requestImage() {
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows the error placeholder and reports an error to the listener.
            setImageResource(placeholderError);
            if (imageLoadListener != null) {
                imageLoadListener.onImageLoadError(new Exception("url empty"), url);
            }
            return;
        }

        // The empty placeholder is shown until the loader replaces it.
        setImageResource(placeholderEmpty);
        QCLog.e(url);
        // Only http and https URLs are loaded; any other non-empty string stays on the empty
        // placeholder and no listener is called.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            QCImageLoader.loadImage(getContext(), url, this, options, imageLoadListener);
        }
    }

}
