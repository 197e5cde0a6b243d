/*
 * Loads Weex image components through the app's ImageLoader, using the view's own context.
 */
package com.zalmevio.weex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.zalmevio.image.ImageLoader;

/**
 * Weex 图片加载，交给 ImageLoader
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL clears the view so it does not keep showing an earlier picture.
            view.setImageDrawable(null);
            return;
        }
        ImageLoader.loadImage(view.getContext(), url, view);
    }
}
