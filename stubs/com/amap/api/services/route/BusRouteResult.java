// Stand-in for the AMap search SDK's BusRouteResult (the SDK is not served): the stand-in RouteSearch plans
// driving routes only, so a bus result is never made; the type exists for the listener it is named in.
package com.amap.api.services.route;

public class BusRouteResult {
}
