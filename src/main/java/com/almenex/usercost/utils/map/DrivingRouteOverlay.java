/*
 * Builds map objects for one driving path and keeps a reference to each so they can be removed
 * later. Construction only stores the inputs, converting start and end to map points; addToMap
 * draws, zoomToSpan moves the camera and removeFromMap undoes the drawing. The two setters change
 * how the next addToMap draws, and setNodeIconVisibility also updates node markers already on the
 * map. Calling addToMap twice without removeFromMap adds a second set of objects, all tracked, so
 * one removeFromMap still clears both.
 */
package com.almenex.usercost.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.almenex.usercost.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving path on the map: the route line, start and end markers, a marker at each
 * step's first point (node icons) and one at each through point. Everything it adds is kept so
 * removeFromMap takes exactly that off again.
 */
public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = Color.parseColor("#537EDC");
    /**
     * Width in dp; addToMap multiplies it by screen density, e.g. 6 at density 3 gives 18 px.
     */
    private static final float ROUTE_WIDTH_DP = 6f;
    private static final int SPAN_PADDING_DP = 50;

    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Stored as given, not copied; addToMap and zoomToSpan both read it again.
     */
    private final List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * Every polyline and marker added is recorded in one of these three lists, and removeFromMap
     * relies on them.
     */
    private final List<Polyline> allPolyLines = new ArrayList<>();
    private final List<Marker> stationMarkers = new ArrayList<>();
    private final List<Marker> otherMarkers = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        // A null start or end stays null, and addToMap then skips that marker and its connecting
        // segment.
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * Shows or hides the step node markers, both those already added and those addToMap adds.
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * True draws each step as its own line segment (the way traffic states are shown per
     * segment); the route here carries no traffic states, so every segment takes the route
     * colour. False draws the whole path as one line.
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    public void addToMap() {
        // Nothing is drawn or recorded without both a map and a path.
        if (mAMap == null || drivePath == null) {
            return;
        }
        float width = ROUTE_WIDTH_DP * mContext.getResources().getDisplayMetrics().density;
        // Collects every point in order, start, step points, end; it feeds the single line and
        // supplies the joining point for each segment.
        List<LatLng> whole = new ArrayList<>();
        if (startPoint != null) {
            whole.add(startPoint);
        }
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLng> stepPoints = new ArrayList<>();
                if (step.getPolyline() != null) {
                    for (LatLonPoint point : step.getPolyline()) {
                        stepPoints.add(AMapUtil.convertToLatLng(point));
                    }
                }
                // A step with no points gets no node marker and no segment; the next segment joins
                // to the last point that did exist.
                if (stepPoints.isEmpty()) {
                    continue;
                }
                // Node marker at the step's first point; hidden at creation when node icons are
                // off, and still tracked so setNodeIconVisibility can show it later.
                stationMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(stepPoints.get(0))
                        .visible(nodeIconVisible)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                if (isColorfulline) {
                    // Each segment starts where the previous one ended, so the line has no gaps.
                    List<LatLng> segment = new ArrayList<>();
                    if (!whole.isEmpty()) {
                        segment.add(whole.get(whole.size() - 1));
                    }
                    segment.addAll(stepPoints);
                    // E.g. start S and steps [A, B] then [C]: segments are S-A-B then B-C, because
                    // the last collected point leads each segment.
                    addPolyLine(segment, width);
                }
                // Appended only after the segment is built, so while joining, whole still ends at
                // the previous step's last point.
                whole.addAll(stepPoints);
            }
        }
        if (endPoint != null) {
            if (isColorfulline && !whole.isEmpty()) {
                List<LatLng> tail = new ArrayList<>();
                tail.add(whole.get(whole.size() - 1));
                tail.add(endPoint);
                addPolyLine(tail, width);
            }
            whole.add(endPoint);
        }
        if (!isColorfulline) {
            // Single-line mode: one polyline through start, every step point and end.
            addPolyLine(whole, width);
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                otherMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(point))
                        .title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        if (startPoint != null) {
            otherMarkers.add(mAMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.starting_point))));
        }
        if (endPoint != null) {
            otherMarkers.add(mAMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point))));
        }
    }

    private void addPolyLine(List<LatLng> points, float width) {
        // Fewer than two points make no line, e.g. with no start and no step points the
        // single-line list holds only the end point and is skipped.
        if (points.size() < 2) {
            return;
        }
        allPolyLines.add(mAMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(ROUTE_COLOR)
                .width(width)));
    }

    /**
     * Takes off only what this overlay added.
     */
    public void removeFromMap() {
        // Each list is cleared after its objects are removed, so a second call does nothing and
        // addToMap can draw again from empty lists.
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        allPolyLines.clear();
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Marker marker : otherMarkers) {
            marker.remove();
        }
        otherMarkers.clear();
    }

    /**
     * Moves the camera so the start, end, through points and the whole path fit on screen.
     */
    public void zoomToSpan() {
        // Without both start and end the camera is left where it is.
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                builder.include(AMapUtil.convertToLatLng(point));
            }
        }
        // Step points are included too, so a route that bends outside the start-to-end box still
        // fits.
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    builder.include(AMapUtil.convertToLatLng(point));
                }
            }
        }
        int padding = (int) (SPAN_PADDING_DP * mContext.getResources().getDisplayMetrics().density);
        // Animates to the bounds with density-scaled padding, e.g. 50 dp at density 2 gives 100
        // px.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }
}
