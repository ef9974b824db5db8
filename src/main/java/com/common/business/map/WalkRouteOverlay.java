/*
 * Gives RouteOverlay the lines of a walking route through getStepPolylines: each WalkStep's
 * polyline becomes one entry, kept in step order, so a route of three steps yields three lines.
 */
package com.common.business.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route found by RouteSearch.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath mWalkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        mWalkPath = path;
    }

    @Override
    List<List<LatLonPoint>> getStepPolylines() {
        List<List<LatLonPoint>> lines = new ArrayList<>();
        // A null path or null step list yields an empty list rather than an exception.
        if (mWalkPath != null && mWalkPath.getSteps() != null) {
            for (WalkStep step : mWalkPath.getSteps()) {
                lines.add(step.getPolyline());
            }
        }
        return lines;
    }
}
