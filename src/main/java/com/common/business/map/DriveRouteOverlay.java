/*
 * Supplies RouteOverlay with the polyline of each step of a driving path, in order, so the base
 * class can draw the line, step markers and fit the camera.
 */
package com.common.business.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route found by RouteSearch.
 */
public class DriveRouteOverlay extends RouteOverlay {

    private final DrivePath mDrivePath;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        mDrivePath = path;
    }

    @Override
    List<List<LatLonPoint>> getStepPolylines() {
        // A null path or step list gives an empty list, and the drawn line then runs straight from
        // start to end.
        List<List<LatLonPoint>> lines = new ArrayList<>();
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                lines.add(step.getPolyline());
            }
        }
        return lines;
    }
}
