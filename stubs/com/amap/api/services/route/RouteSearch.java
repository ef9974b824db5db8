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
                WalkPath path = new WalkPath();
                WalkRouteResult result = new WalkRouteResult();
                straight(path, result, fromAndTo, WALK_SPEED_MPS);
                WalkStep step = new WalkStep();
                step.setPolyline(path.getPolyline());
                step.setDistance(path.getDistance());
                step.setDuration(path.getDistance() / WALK_SPEED_MPS);
                path.setSteps(one(step));
                result.setPaths(one(path));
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
                DrivePath path = new DrivePath();
                DriveRouteResult result = new DriveRouteResult();
                straight(path, result, fromAndTo, DRIVE_SPEED_MPS);
                DriveStep step = new DriveStep();
                step.setPolyline(path.getPolyline());
                step.setDistance(path.getDistance());
                step.setDuration(path.getDistance() / DRIVE_SPEED_MPS);
                path.setSteps(one(step));
                result.setPaths(one(path));
                listener.onDriveRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static boolean isValid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null;
    }

    /** The result's one path: the straight line between the two points, its distance and the time at that speed. */
    private static void straight(Path path, RouteResult result, FromAndTo fromAndTo, float speed) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        line.add(fromAndTo.getTo());
        float distance = distance(fromAndTo.getFrom(), fromAndTo.getTo());
        path.setPolyline(line);
        path.setDistance(distance);
        path.setDuration((long) (distance / speed));
        result.setStartPos(fromAndTo.getFrom());
        result.setTargetPos(fromAndTo.getTo());
    }

    private static <T> List<T> one(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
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

        /**
         * The mode, passed-by points, avoid polygons and avoid road are dropped here and change
         * nothing in the route, unlike AMap, where they shape the driving route its servers plan.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }
}
