// Stand-in for the AMap search SDK's RouteSearch (the SDK is not served, and its routes come from
// AMap's servers): it plans a driving route itself — a street-like L-shaped path (east-west, then
// north-south) from the start through each passed-by point to the end, one step per straight
// stretch, its length by the haversine formula and its time at an average urban speed — and
// answers on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    private static final int CODE_OK = 1000;
    private static final double EARTH_RADIUS_M = 6371000.0;
    /** Average urban driving speed, 30 km/h. */
    private static final double SPEED_M_PER_S = 30000.0 / 3600.0;
    /** Taxi fare: the flag-fall covers the first 3 km, then a price per further km. */
    private static final float FLAG_FALL_YUAN = 13f;
    private static final float FLAG_FALL_M = 3000f;
    private static final float YUAN_PER_KM = 2.3f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A driving query; the mode, avoided areas and avoided road do not change the planned path. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints == null ? Collections.<LatLonPoint>emptyList()
                    : new ArrayList<>(passedByPoints);
        }
    }

    private final Handler mainHandler;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = plan(query);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, CODE_OK);
            }
        });
    }

    private static DriveRouteResult plan(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.fromAndTo.from);
        stops.addAll(query.passedBy);
        stops.add(query.fromAndTo.to);
        List<DriveStep> steps = new ArrayList<>();
        double length = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
            length += addStep(steps, a, corner);
            length += addStep(steps, corner, b);
        }
        long duration = Math.round(length / SPEED_M_PER_S);
        DrivePath path = new DrivePath(steps, (float) length, duration);
        float fare = FLAG_FALL_YUAN + Math.max(0f, ((float) length - FLAG_FALL_M) / 1000f) * YUAN_PER_KM;
        return new DriveRouteResult(Collections.singletonList(path), query.fromAndTo.from,
                query.fromAndTo.to, fare);
    }

    /** Adds the stretch a→b as a step unless it has no length; returns its length in metres. */
    private static double addStep(List<DriveStep> steps, LatLonPoint a, LatLonPoint b) {
        double length = haversine(a, b);
        if (length > 0) {
            steps.add(new DriveStep(Arrays.asList(a, b)));
        }
        return length;
    }

    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
