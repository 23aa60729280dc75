/*
 * Turns touch events on a MapView into feature and map tap callbacks. onTouchEvent feeds events to
 * a GestureDetector, whose listener hit-tests a single tap or long press against the map's current
 * features. The hit test uses a touch area built from the view's radii, and results go to the
 * map's MapTouchListener. A single tap falls back to a plain view tap when no feature listener
 * call returns true; a long press reports only when features are hit.
 */
package app.ui;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchGestureHandler {

    public MapView mapView;
    public float touchRadiusX;
    public float touchRadiusY;
    public RectF hitRect;
    /**
     * gestureListener is an instance field initializer, so it is already set when the constructor
     * passes it here, even though it is declared further down.
     */
    public final GestureDetector gestureDetector;

    public synchronized static TouchGestureHandler create(MapView mapView) {
        TouchGestureHandler input = new TouchGestureHandler(mapView);
        return input;
    }

    public TouchGestureHandler(MapView mapView) {
        this.mapView = mapView;
        this.hitRect = new RectF();
        this.gestureDetector = new GestureDetector(((View) mapView).getContext(), gestureListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning false reports the down event as unhandled when there is no listener to
            // notify.
            if (mapView == null || mapView.getTouchListener() == null) {
                return false;
            }
            // Radii are read at touch-down, and the single tap that follows uses these stored
            // values.
            touchRadiusX = mapView.getTouchRadiusX();
            touchRadiusY = mapView.getTouchRadiusY();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mapView.getTouchListener() == null) {
                return;
            }
            touchRadiusX = mapView.getTouchRadiusX();
            touchRadiusY = mapView.getTouchRadiusY();
            FeatureCollection features = queryFeatures(e.getX(), e.getY());
            if (features != null && !features.isEmpty()) {
                notifyFeatureTap(features, true);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            FeatureCollection features = queryFeatures(motionEvent.getX(), motionEvent.getY());
            boolean notified = false;
            if (features != null && !features.isEmpty()) {
                notified = notifyFeatureTap(features, false);
            }
            return notified || notifyMapTap();
        }

    };

    public final boolean notifyFeatureTap(FeatureCollection features, boolean longPress) {
        MapView.MapTouchListener listener = mapView.getTouchListener();
        if (listener != null) {
            if (longPress) {
                return listener.onFeatureLongPress(features);
            } else {
                return listener.onFeatureTap(features);
            }
        } else {
            return false;
        }
    }

    public final boolean notifyMapTap() {
        MapView.MapTouchListener listener = mapView.getTouchListener();
        if (listener != null) {
            return listener.onViewTap(mapView);
        } else {
            return false;
        }
    }

    public final FeatureCollection queryFeatures(float x, float y) {
        final FeatureCollection result = new FeatureList();
        // hitRect is reused for every feature and overwritten by intersect, so each check first
        // sets it to the feature's bounds, and its value afterwards has no meaning.
        hitRect.setEmpty();
        FeatureCollection features = mapView.getCurrentFeatures();
        if (features != null && !features.isEmpty()) {
            // collect the features whose bounds intersect the touch area around (x, y)
            features.forEachFeature(new FeatureCollection.FeatureVisitor<MapFeature>() {
                @Override
                public int visit(MapFeature feature) {
                    if (feature != null) {
                        hitRect.set(feature.getLeft(), feature.getTop(), feature.getRight(), feature.getBottom());
                        // A touch at (100, 50) with radii 10 tests the area 90..110 by 40..60. A
                        // feature spanning 105..200 by 0..45 overlaps it and is added, while
                        // bounds that only touch an edge do not count.
                        if (hitRect.intersect(x - touchRadiusX, y - touchRadiusY, x + touchRadiusX, y + touchRadiusY)) {
                            result.addItem(feature);
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }
}
