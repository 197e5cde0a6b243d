/*
 * Stand-in for com.baidu.mapapi.map.Marker of the Baidu Map SDK (not served here): a marker on a
 * map, drawn by the MapView with its icon's bottom centre on the position.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    private final BaiduMap map;
    private final LatLng position;
    private BitmapDescriptor icon;
    final int zIndex;
    final boolean draggable;
    private final String title;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable,
            String title) {
        this.map = map;
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
        this.draggable = draggable;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.onOverlaysChanged();
    }

    BitmapDescriptor getIcon() {
        return icon;
    }
}
