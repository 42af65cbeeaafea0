// Stand-in for the AMap search SDK's RideRouteResult (the SDK is not served): the stand-in RouteSearch plans
// driving routes only, so a ride result is never made; the type exists for the listener it is named in.
package com.amap.api.services.route;

public class RideRouteResult {
}
