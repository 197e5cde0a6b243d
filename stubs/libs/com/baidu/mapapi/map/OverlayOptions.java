/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu Map SDK (not served here): the
 * description of something to add to a map. Markers are the only overlays this project adds.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** The overlay these options describe, added to map. */
    abstract Marker createOverlay(BaiduMap map);
}
