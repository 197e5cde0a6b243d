/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu Map SDK (not served here): the
 * image of a marker.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
