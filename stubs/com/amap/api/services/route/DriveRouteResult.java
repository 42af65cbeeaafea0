// Stand-in for the AMap search SDK's DriveRouteResult (the SDK is not served): the answer of the
// stand-in RouteSearch — its paths, the two ends and the taxi fare for the first path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    private final List<DrivePath> paths;
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final float taxiCost;

    DriveRouteResult(List<DrivePath> paths, LatLonPoint startPos, LatLonPoint targetPos, float taxiCost) {
        this.paths = paths;
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.taxiCost = taxiCost;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    /** Yuan. */
    public float getTaxiCost() {
        return taxiCost;
    }
}
