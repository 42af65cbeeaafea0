// Stand-in for the AMap search SDK's WalkRouteResult (the SDK is not served): the stand-in RouteSearch plans
// driving routes only, so a walk result is never made; the type exists for the listener it is named in.
package com.amap.api.services.route;

public class WalkRouteResult {
}
