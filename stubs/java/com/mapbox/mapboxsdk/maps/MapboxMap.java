// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.MapboxMap (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a {@link MapView}: it keeps the camera, the style, the markers and the listeners
 * the code sets, and turns the view's taps, drags and pinches into clicks, camera moves and zooms.
 */
public final class MapboxMap {
    private static final double MAX_ZOOM = 22;

    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnCameraMoveCanceledListener> cameraMoveCanceledListeners = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<OnScaleListener> scaleListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private Style style;
    private boolean debugActive;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    /** Called when a camera move in progress is cut short; the stand-in moves the camera at once, so never. */
    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnScaleListener {
        void onScaleBegin(StandardScaleGestureDetector detector);

        void onScale(StandardScaleGestureDetector detector);

        void onScaleEnd(StandardScaleGestureDetector detector);
    }

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(mapView, this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once and tells the camera-move listeners. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition(this));
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = new Style(uri);
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Debug drawing (tile borders and the like); the stand-in draws no tiles, so it is only kept. */
    public void setDebugActive(boolean debugActive) {
        this.debugActive = debugActive;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** Removes every marker added with addMarker. */
    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnScaleListener(OnScaleListener listener) {
        scaleListeners.add(listener);
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    void setCamera(CameraPosition position) {
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        double zoom = Math.max(0, Math.min(MAX_ZOOM, position.zoom));
        cameraPosition = new CameraPosition(target, zoom);
        mapView.onCameraChanged();
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
    }

    /** A tap: the topmost marker under it goes to the marker listener, otherwise the point to the click listeners. */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (mapView.markerBounds(marker).contains(x, y)) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                    return;
                }
                break;
            }
        }
        LatLng point = projection.fromScreenLocation(x, y);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    void onMoveBegin(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMoveBegin(detector);
    }

    /** Pans so the map follows the finger by the detector's last distance. */
    void onMove(MoveGestureDetector detector) {
        PointF centre = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(centre.x + detector.getLastDistanceX(), centre.y + detector.getLastDistanceY());
        setCamera(new CameraPosition(target, cameraPosition.zoom));
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMove(detector);
    }

    void onMoveEnd(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMoveEnd(detector);
    }

    void onScaleBegin(StandardScaleGestureDetector detector) {
        for (OnScaleListener listener : new ArrayList<>(scaleListeners)) listener.onScaleBegin(detector);
    }

    /** Zooms by the pinch: doubling the finger distance is one zoom level. */
    void onScale(StandardScaleGestureDetector detector) {
        double zoom = cameraPosition.zoom + Math.log(detector.getScaleFactor()) / Math.log(2);
        setCamera(new CameraPosition(cameraPosition.target, zoom));
        for (OnScaleListener listener : new ArrayList<>(scaleListeners)) listener.onScale(detector);
    }

    void onScaleEnd(StandardScaleGestureDetector detector) {
        for (OnScaleListener listener : new ArrayList<>(scaleListeners)) listener.onScaleEnd(detector);
    }
}
