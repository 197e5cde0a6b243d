/*
 * Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu Map SDK (not served here): the centre
 * and zoom level the map shows.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Parts left unset (or set to null) keep the map's current value when applied. */
    public static final class Builder {
        private LatLng target;
        private Float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom != null ? zoom : Float.NaN);
        }
    }
}
