/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu Map SDK (native AAR, not served here):
 * the controller of a MapView. It keeps the markers, the info window and the map status in
 * fields; the MapView draws them. Status changes are reported to the status listener on the main
 * thread (start, change, finish), as the SDK does after it has moved the map.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    /** Reason given to onMapStatusChangeStart(MapStatus, int) for a drag by the user. */
    static final int REASON_GESTURE = 1;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createOverlay(this);
        markers.add(marker);
        onOverlaysChanged();
        return marker;
    }

    public List<Marker> addOverlays(List<OverlayOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            Marker marker = option.createOverlay(this);
            markers.add(marker);
            added.add(marker);
        }
        onOverlaysChanged();
        return added;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        hideInfoWindow();
        onOverlaysChanged();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            mapView.showInfoWindow(null);
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeMapStatus(update.applyTo(mapStatus));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeMapStatus(update.applyTo(mapStatus));
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    private void changeMapStatus(final MapStatus newStatus) {
        final MapStatus oldStatus = mapStatus;
        mapStatus = newStatus;
        mapView.onMapStatusChanged();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(oldStatus);
                    listener.onMapStatusChange(newStatus);
                    listener.onMapStatusChangeFinish(newStatus);
                }
            }
        });
    }

    /** A drag of the map by the user, reported as it happens: start, change..., finish. */
    void onGesture(MapStatus newStatus, boolean started, boolean finished) {
        MapStatus oldStatus = mapStatus;
        mapStatus = newStatus;
        mapView.onMapStatusChanged();
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener == null) {
            return;
        }
        if (started) {
            listener.onMapStatusChangeStart(oldStatus, REASON_GESTURE);
        }
        if (finished) {
            listener.onMapStatusChangeFinish(newStatus);
        } else {
            listener.onMapStatusChange(newStatus);
        }
    }

    /** A tap on a marker; true when the listener consumed it. */
    boolean onMarkerTapped(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    void onOverlaysChanged() {
        mapView.invalidate();
    }

    /** The markers in drawing order: lower zIndex first. */
    List<Marker> getMarkers() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return sorted;
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
