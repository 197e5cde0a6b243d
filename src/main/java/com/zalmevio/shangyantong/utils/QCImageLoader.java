package com.zalmevio.shangyantong.utils;

import com.zalmevio.image.ImageLoader;

/**
 * The app's name for com.zalmevio.image.ImageLoader: the same static loadImage overloads and
 * clearCache, inherited rather than copied.
 */
public class QCImageLoader extends ImageLoader {

    private QCImageLoader() {
    }
}
