// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.MapView (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map view: it draws no tiles, only a flat background with the markers' icons at their
 * projected points, and turns taps, drags and pinches into map clicks, moves and zooms. The map
 * is ready once {@link #onCreate(Bundle)} has run; a getMapAsync callback asked for earlier waits
 * until then. The camera survives {@link #onSaveInstanceState(Bundle)} / onCreate.
 */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final MoveGestureDetector moveDetector = new MoveGestureDetector();
    private final StandardScaleGestureDetector scaleDetector = new StandardScaleGestureDetector();
    private final GestureDetector tapGestures;
    private final ScaleGestureDetector pinchGestures;
    private boolean ready;
    private boolean destroyed;
    private boolean moving;
    private boolean scaling;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xDF));
        tapGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mapboxMap.onTap(e.getX(), e.getY());
                return true;
            }
        });
        pinchGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                scaleDetector.setScaleFactor(1f);
                mapboxMap.onScaleBegin(scaleDetector);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleDetector.setScaleFactor(detector.getScaleFactor());
                mapboxMap.onScale(scaleDetector);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mapboxMap.onScaleEnd(scaleDetector);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_camera_zoom")) {
            mapboxMap.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble("mapbox_camera_latitude"),
                    savedInstanceState.getDouble("mapbox_camera_longitude")),
                    savedInstanceState.getDouble("mapbox_camera_zoom")));
        }
        ready = true;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(mapboxMap);
        }
    }

    /** The stand-in renders nothing off screen, so the start, resume, pause, stop and low-memory steps have no work. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** After this, getMapAsync callbacks are dropped. */
    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDouble("mapbox_camera_latitude", camera.target.getLatitude());
        outState.putDouble("mapbox_camera_longitude", camera.target.getLongitude());
        outState.putDouble("mapbox_camera_zoom", camera.zoom);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) {
            return;
        }
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            waiting.add(callback);
        }
    }

    void onCameraChanged() {
        invalidate();
    }

    /** Where a marker's icon is drawn: centred over its point, standing on it. */
    RectF markerBounds(Marker marker) {
        PointF point = mapboxMap.getProjection().toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        float width = icon == null ? 0 : icon.getWidth();
        float height = icon == null ? 0 : icon.getHeight();
        return new RectF(point.x - width / 2, point.y - height, point.x + width / 2, point.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mapboxMap.markers()) {
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                RectF bounds = markerBounds(marker);
                canvas.drawBitmap(marker.getIcon().getBitmap(), bounds.left, bounds.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinchGestures.onTouchEvent(event);
        tapGestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scaling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) {
                    break;
                }
                float dx = lastX - event.getX();
                float dy = lastY - event.getY();
                if (!moving && Math.hypot(dx, dy) < 8 * getResources().getDisplayMetrics().density) {
                    break;
                }
                if (!moving) {
                    moving = true;
                    moveDetector.setLastDistance(0, 0);
                    mapboxMap.onMoveBegin(moveDetector);
                }
                moveDetector.setLastDistance(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                mapboxMap.onMove(moveDetector);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    moving = false;
                    mapboxMap.onMoveEnd(moveDetector);
                }
                break;
        }
        return true;
    }
}
