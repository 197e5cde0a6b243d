/*
 * Stand-in for com.baidu.mapapi.map.InfoWindow of the Baidu Map SDK (not served here): a view
 * shown over the map with its bottom centre at a position, moved up (negative) or down by
 * yOffset pixels.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
