/*
 * Draws a route and keeps handles to everything it draws. The constructor turns start and end into
 * map LatLngs through MapActivity.convertToLatLng. Color and marker visibility are read when
 * addToMap runs, so they are set before it; afterwards setNodeIconVisibility only toggles markers
 * already drawn. removeFromMap deletes every drawn line and marker, and zoomToSpan fits the camera
 * to start, end and all step points.
 */
package com.common.business.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route on the map: the line through the route's points from start to end and, when
 * wanted, a marker at the start of each step. Subclasses give the steps of their kind of path.
 */
abstract class RouteOverlay {

    private static final float ROUTE_WIDTH = 18f;
    /**
     * Room kept around the route's bounds when the camera is fitted.
     */
    private static final int PADDING = 50;

    protected final Context mContext;
    protected final AMap mAMap;
    private final LatLng mStart;
    private final LatLng mEnd;
    private int mColor = Color.BLUE;
    private boolean mNodeIconVisible = true;
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Marker> mNodeMarkers = new ArrayList<>();

    RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        mStart = MapActivity.convertToLatLng(start);
        mEnd = MapActivity.convertToLatLng(end);
    }

    /**
     * The polyline of every step, in order.
     */
    abstract List<List<LatLonPoint>> getStepPolylines();

    public void setColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on text it
        // cannot read; only lines drawn afterwards use the new color.
        mColor = Color.parseColor(color);
    }

    public void setNodeIconVisibility(boolean visible) {
        // The flag decides whether addToMap creates markers at all; markers already on the map are
        // shown or hidden in place.
        mNodeIconVisible = visible;
        for (Marker marker : mNodeMarkers) {
            marker.setVisible(visible);
        }
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(mStart);
        for (List<LatLonPoint> stepLine : getStepPolylines()) {
            // Null or empty steps are skipped, which also keeps get(0) below from failing.
            if (stepLine == null || stepLine.isEmpty()) {
                continue;
            }
            if (mNodeIconVisible) {
                mNodeMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(MapActivity.convertToLatLng(stepLine.get(0)))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
            }
            for (LatLonPoint point : stepLine) {
                points.add(MapActivity.convertToLatLng(point));
            }
        }
        // Example: steps [[a,b],[c]] give one line start, a, b, c, end, with markers at a and c.
        points.add(mEnd);
        // Calling addToMap again draws another line; the list keeps both so removeFromMap clears
        // them all.
        mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).color(mColor).width(ROUTE_WIDTH)));
    }

    public void removeFromMap() {
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        // Clearing the lists keeps a second removeFromMap from touching removed items.
        mPolylines.clear();
        for (Marker marker : mNodeMarkers) {
            marker.remove();
        }
        mNodeMarkers.clear();
    }

    /**
     * Moves the camera so the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Start and end are always included, so the bounds are never empty even with no steps.
        builder.include(mStart);
        builder.include(mEnd);
        for (List<LatLonPoint> stepLine : getStepPolylines()) {
            if (stepLine == null) {
                continue;
            }
            for (LatLonPoint point : stepLine) {
                builder.include(MapActivity.convertToLatLng(point));
            }
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
    }
}
