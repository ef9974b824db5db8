/*
 * Stand-in for AMap search's RouteSearch (com.amap.api.services.route, search 9.7.1), whose route
 * search asks AMap's servers, which can't be had here. It finds the route from its input alone:
 * the straight way between the two points, one step long, with its great-circle distance and
 * the time it takes at walking or driving speed. Results and the result codes (1000 = found) are
 * those of the served SDK's classes, handed to the listener on the main thread.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMS = 1901;
    private static final double EARTH_RADIUS_METERS = 6371000d;
    private static final float WALK_SPEED_MPS = 1.2f;
    private static final float DRIVE_SPEED_MPS = 11f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener listener = mListener;
                if (listener == null) {
                    return;
                }
                FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
                if (!isValid(fromAndTo)) {
                    listener.onWalkRouteSearched(null, CODE_INVALID_PARAMS);
                    return;
                }
                List<LatLonPoint> line = line(fromAndTo);
                float distance = distance(fromAndTo.getFrom(), fromAndTo.getTo());
                WalkStep step = new WalkStep();
                step.setPolyline(line);
                step.setDistance(distance);
                step.setDuration(distance / WALK_SPEED_MPS);
                List<WalkStep> steps = new ArrayList<>();
                steps.add(step);
                WalkPath path = new WalkPath();
                path.setSteps(steps);
                path.setPolyline(line);
                path.setDistance(distance);
                path.setDuration((long) (distance / WALK_SPEED_MPS));
                List<WalkPath> paths = new ArrayList<>();
                paths.add(path);
                WalkRouteResult result = new WalkRouteResult();
                result.setPaths(paths);
                result.setStartPos(fromAndTo.getFrom());
                result.setTargetPos(fromAndTo.getTo());
                listener.onWalkRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener listener = mListener;
                if (listener == null) {
                    return;
                }
                FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
                if (!isValid(fromAndTo)) {
                    listener.onDriveRouteSearched(null, CODE_INVALID_PARAMS);
                    return;
                }
                List<LatLonPoint> line = line(fromAndTo);
                float distance = distance(fromAndTo.getFrom(), fromAndTo.getTo());
                DriveStep step = new DriveStep();
                step.setPolyline(line);
                step.setDistance(distance);
                step.setDuration(distance / DRIVE_SPEED_MPS);
                List<DriveStep> steps = new ArrayList<>();
                steps.add(step);
                DrivePath path = new DrivePath();
                path.setSteps(steps);
                path.setPolyline(line);
                path.setDistance(distance);
                path.setDuration((long) (distance / DRIVE_SPEED_MPS));
                List<DrivePath> paths = new ArrayList<>();
                paths.add(path);
                DriveRouteResult result = new DriveRouteResult();
                result.setPaths(paths);
                result.setStartPos(fromAndTo.getFrom());
                result.setTargetPos(fromAndTo.getTo());
                listener.onDriveRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static boolean isValid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null;
    }

    private static List<LatLonPoint> line(FromAndTo fromAndTo) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        line.add(fromAndTo.getTo());
        return line;
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    private static float distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (EARTH_RADIUS_METERS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }
}
