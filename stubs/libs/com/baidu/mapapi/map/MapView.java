/*
 * Stand-in for com.baidu.mapapi.map.MapView of the Baidu Map SDK (native AAR, not served here).
 * A real view (from XML or code) that shows its BaiduMap: no map tiles, but the markers drawn at
 * their positions around the map centre, and the info window laid out over its position. A tap
 * on a marker goes to the marker click listener; dragging moves the map centre and reports the
 * status change. Positions are projected plainly: 256dp * 2^zoom per 360 degrees on both axes.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final int touchSlop;
    private View infoWindowView;
    private boolean zoomControlsShown = true;
    private boolean paused;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xF0));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag, which nothing reads; this stub draws no zoom buttons, unlike the
     * SDK's MapView, which shows them unless they are hidden here.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        paused = false;
    }

    /**
     * The flag is read nowhere, so a paused view still draws and takes touches, unlike the SDK,
     * where onPause pauses the map's rendering.
     */
    public void onPause() {
        paused = true;
    }

    /**
     * Only clears the markers and the info window; the SDK's onDestroy also frees the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
        if (infoWindow != null) {
            infoWindowView = infoWindow.view;
            if (infoWindowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
            }
            addView(infoWindowView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    void onMapStatusChanged() {
        requestLayout();
        invalidate();
    }

    private float pixelsPerDegree() {
        MapStatus status = map.getMapStatus();
        return (float) (256 * getResources().getDisplayMetrics().density
                * Math.pow(2, status.zoom) / 360.0);
    }

    /** Where position lies on this view. */
    private PointF toScreen(LatLng position) {
        MapStatus status = map.getMapStatus();
        float scale = pixelsPerDegree();
        LatLng centre = status.target;
        float x = getWidth() / 2f + (float) ((position.longitude - centre.longitude) * scale);
        // Latitude is mapped linearly, unlike the Mercator projection of the SDK's map, so
        // north-south spacing differs from it, more so far from the equator.
        float y = getHeight() / 2f - (float) ((position.latitude - centre.latitude) * scale);
        return new PointF(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = map.getInfoWindow();
        if (infoWindowView != null && infoWindow != null) {
            PointF point = toScreen(infoWindow.position);
            int width = infoWindowView.getMeasuredWidth();
            int height = infoWindowView.getMeasuredHeight();
            int l = Math.round(point.x - width / 2f);
            int b = Math.round(point.y + infoWindow.yOffset);
            infoWindowView.layout(l, b - height, l + width, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkers()) {
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (bitmap == null) {
                continue;
            }
            PointF point = toScreen(marker.getPosition());
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f,
                    point.y - bitmap.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled; unlike the SDK's map, pinch and double-tap
        // do not zoom.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                boolean started = false;
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    started = true;
                }
                if (dragging) {
                    map.onGesture(moved(event), started, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.onGesture(moved(event), false, true);
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        map.onMarkerTapped(marker);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The map status after the finger moved from its last point to event's. */
    private MapStatus moved(MotionEvent event) {
        MapStatus status = map.getMapStatus();
        float scale = pixelsPerDegree();
        double longitude = status.target.longitude - (event.getX() - lastX) / scale;
        double latitude = status.target.latitude + (event.getY() - lastY) / scale;
        return new MapStatus(new LatLng(latitude, longitude), status.zoom);
    }

    /** The topmost marker whose icon covers (x, y). */
    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            int width = bitmap != null ? bitmap.getWidth() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;
            PointF point = toScreen(marker.getPosition());
            if (x >= point.x - width / 2f && x <= point.x + width / 2f
                    && y >= point.y - height && y <= point.y) {
                return marker;
            }
        }
        return null;
    }
}
