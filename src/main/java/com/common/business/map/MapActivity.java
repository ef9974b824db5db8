/*
 * Shows either one destination or a set of stores on an AMap 2D map, and lets the user hand the
 * destination off to an installed navigation app. onCreate binds the views and reads the intent
 * extras. Once a device location is cached, a single MapInfo is drawn with walking and driving
 * routes from the current position, and a list of MapInfo is drawn as plain markers. Route results
 * arrive asynchronously and share the hasShowWalkPath flag, so a walking route that is already
 * drawn stops a later driving one. The markerOption field set up in showMapInfo is reused for the
 * destination marker, and the navigation button opens a popup whose entries depend on which map
 * apps MapUtils reports.
 */
package com.common.business.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.bean.Address;
import com.common.business.event.TrackEvent;
import com.common.business.manager.LocationHelper;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.ActionPopupWindow;
import com.renmera.commonui.view.TopLayout;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Keys read by initReceiveData. A single destination can arrive as a serialized MapInfo under
     * EXTRA_MAP_INFO or as separate title, lat, lng and subtitle values; the separate values
     * replace the serialized one when title, lat and lng are all present.
     */
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_MAP_INFO = "map_info";
    public static final String EXTRA_MAP_INFO_LIST = "map_info_list";

    public static final String TAG = MapActivity.class.getSimpleName();
    private TopLayout topLayout;
    private AMap aMap;
    private MarkerOptions markerOption;
    private Activity mContext;
    private ImageView goto_navigation;
    private ActionPopupWindow popupWindow;
    /**
     * Kept after startup because the destination marker's icon and the marker click handler both
     * look up the "light_imageurls" and "night_imageurls" lists here.
     */
    private Bundle extras;
    /**
     * Fallback zoom for initSomeMap when a MapInfo reports a room value of 0.
     */
    private int ZOOM_VALUE = 16;
    /**
     * Set once a walking route is drawn; the drive-result handlers skip drawing while it is true,
     * and a failed walking search resets it to false.
     */
    private boolean hasShowWalkPath;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private final int ROUTE_TYPE_DRIVE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // initView must run first because showMap can write to topLayout and goto_navigation
        // synchronously when a location is already cached.
        initView();
        initReceiveData();
    }

    /**
     * Fetches the map from the fragment with id map and starts a fresh shared MarkerOptions, then
     * picks one mode: a single MapInfo wins over a list, and with neither the user gets a toast
     * saying no coordinates were received.
     */
    private void showMap(MapInfo mapInfo, List<MapInfo> mapInfoList) {
        aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        markerOption = new MarkerOptions();
        if (null != mapInfo) {
            showMapInfo(mapInfo);
        } else if (mapInfoList != null && mapInfoList.size() > 0) {
            initSomeMap(mapInfoList);
        } else {
            Toast.makeText(this, "未获取到经纬度", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the destination data from the extras, then defers drawing until LocationHelper has an
     * address, because the route origin is read from that cache.
     */
    private void initReceiveData() {
        extras = getIntent().getExtras();
        try {
            MapInfo mapInfo = null;
            List<MapInfo> mapInfoList = null;
            if (null != extras) {
                if (extras.containsKey(EXTRA_MAP_INFO)) {
                    mapInfo = (MapInfo) extras.getSerializable(EXTRA_MAP_INFO);
                }
                // Overrides any MapInfo read just above, so these separate keys take priority.
                if (extras.containsKey(EXTRA_TITLE) && extras.containsKey(EXTRA_LAT) && extras.containsKey(EXTRA_LNG)) {
                    mapInfo = new MapInfo();
                    mapInfo.setTitle(extras.getString(EXTRA_TITLE));
                    mapInfo.setLatitude(extras.getDouble(EXTRA_LAT));
                    mapInfo.setLongitude(extras.getDouble(EXTRA_LNG));
                    mapInfo.setDesc(extras.getString(EXTRA_SUBTITLE));
                }
                if (extras.containsKey(EXTRA_MAP_INFO_LIST)) {
                    mapInfoList = (List<MapInfo>) extras.getSerializable(EXTRA_MAP_INFO_LIST);
                }
            }
            // A missing address or a latitude of exactly 0 counts as no location. In that case a
            // location request runs, and the map is drawn only on success; on failure a log line
            // is the only result and the map stays empty.
            if (LocationHelper.getInstance().getAddress() == null || LocationHelper.getInstance().getAddress().lat == 0) {
                // Copied into final locals so the anonymous callback can capture them.
                final MapInfo finalData = mapInfo;
                final List<MapInfo> finalMapInfoList = mapInfoList;
                LocationHelper.getInstance().getLocation(TAG, new LocationHelper.AddressCallback() {
                    @Override
                    public void onSuccess(Address address) {
                        showMap(finalData, finalMapInfoList);
                    }

                    @Override
                    public void onFail() {
                        LogUtils.d(TAG, "onFail-->address:");
                    }
                }, true);
            } else {
                showMap(mapInfo, mapInfoList);
            }

        } catch (Exception e) {
            // Reached when an extra has the wrong type for its cast, or when showMap throws
            // synchronously; it logs the error and leaves the map undrawn.
            e.printStackTrace();
            LogUtils.e(TAG, "MapActivity 接收参数异常，请检查！！");
        }

    }

    private void showMapInfo(MapInfo mapInfo) {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Destination markers carry period 2, set in setFromAndToMarker. Tapping one opens the
        // in-store guide route with the original extras, but only when both image lists are
        // non-empty. Returning true marks every tap as handled, start marker included.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getPeriod() == 2 && null != extras) {
                    ArrayList imageUrls_light = extras.getParcelableArrayList("light_imageurls");
                    ArrayList imageUrls_night = extras.getParcelableArrayList("night_imageurls");
                    if (imageUrls_light != null && imageUrls_light.size() > 0 && imageUrls_night != null && imageUrls_night.size() > 0) {
                        EventBus.getInstance().post(new TrackEvent("StoreGuide", "Map", null));
                        RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                    } else {
                        LogUtils.e("main---", "没有引导信息...");
                    }
                }
                return true;
            }
        });
        // The activity is registered here, but showMap(MapInfo, LatLonPoint) replaces it with its
        // own listener before returning.
        mRouteSearch = new RouteSearch(getApplicationContext());
        mRouteSearch.setRouteSearchListener(this);

        String desc = mapInfo.getDesc();
        // Wraps the snippet every 15 characters, at most three lines, with the remainder on the
        // last line: a 40-character desc becomes 15, 15 and 10 characters, and 15 or fewer stay on
        // one line.
        if (!TextUtils.isEmpty(desc)) {
            if (desc.length() > 15 && desc.length() <= 30) {
                desc = desc.substring(0, 15) + "\n" + desc.substring(15, desc.length());
            } else if (desc.length() > 30) {
                desc = desc.substring(0, 15) + "\n" + desc.substring(15, 30) + "\n" + desc.substring(30, desc.length());
            }
        }
        // These title and snippet settings stay on the shared markerOption until
        // setFromAndToMarker places the destination marker with them.
        markerOption.title(mapInfo.getTitle()).snippet(desc);
        double longitude = mapInfo.getLongitude();
        double latitude = mapInfo.getLatitude();
        topLayout.setTitle(mapInfo.getTitle());
        showMap(mapInfo, new LatLonPoint(latitude, longitude));
        // Navigation gets the unwrapped description and the coordinates as decimal strings, which
        // displayOptions parses back into numbers.
        showNavigation("" + latitude, "" + longitude, mapInfo.getDesc());
    }

    private void initSomeMap(List<MapInfo> mapInfoList) {
        topLayout.setTitle("示例门店");
        for (MapInfo mapInfo : mapInfoList) {
            // This local hides the field, so each store gets its own options and the shared
            // destination options are left untouched.
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.title(mapInfo.getTitle()).snippet(mapInfo.getDesc());
            LatLonPoint latLonPoint = new LatLonPoint(mapInfo.getLatitude(), mapInfo.getLongitude());
            markerOption.position(convertToLatLng(latLonPoint));
            markerOption.draggable(true);
            markerOption.icon(
                    BitmapDescriptorFactory.defaultMarker(210.0F));
            markerOption.icons(getGitList());
            aMap.addMarker(markerOption);
            int room_value = mapInfo.getRoomValue();
            // Each pass recentres the camera, so the view ends on the last store in the list. A
            // room value of 0 falls back to ZOOM_VALUE (0 gives zoom 16, 12 gives zoom 12).
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint), room_value == 0 ? ZOOM_VALUE : room_value));
            // The same listener object is set again on every pass.
            aMap.setOnMarkerClickListener(listener);
        }
    }

    /**
     * Used in the store-list view: shows the tapped marker's info window and returns false, so the
     * map's default handling also runs.
     */
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {

        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            return false;
        }
    };

    /**
     * Routes from the cached device location to the destination. A walking query and a driving
     * query both start asynchronously, and the camera is fitted to the two endpoints at once,
     * before any result arrives.
     */
    private void showMap(final MapInfo mapInfo, LatLonPoint latLonPointEnd) {

        double latitude = LocationHelper.getInstance().getAddress().lat;
        double longitude = LocationHelper.getInstance().getAddress().lng;
        LatLonPoint latLonPointStart = new LatLonPoint(latitude, longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart,
                latLonPointEnd);
        // 初始化查询路线对象
        RouteSearch.WalkRouteQuery mWalkLine = new RouteSearch.WalkRouteQuery(fromAndTo);
        // The drive query passes no waypoints, no avoid areas and an empty avoid-road string.
        RouteSearch.DriveRouteQuery mDriveQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");


        mRouteSearch.calculateWalkRouteAsyn(mWalkLine);
        mRouteSearch.calculateDriveRouteAsyn(mDriveQuery);

        // From here on, results are drawn by this listener instead of the activity's own methods.
        // Arrival order matters: a walking route drawn first stops the driving route from drawing,
        // but a driving route drawn first is followed by the walking route.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Needs a non-empty path list and no walking route already shown; only the
                    // first path is drawn.
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty() && !hasShowWalkPath) {
                        final DrivePath drivePath = result.getPaths().get(0);
                        DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(
                                getApplicationContext(),
                                aMap, drivePath,
                                result.getStartPos(),
                                result.getTargetPos());
                        // Markers are added on every successful result, so when both routes draw,
                        // the start and destination markers are each added twice.
                        setFromAndToMarker(mapInfo, result.getStartPos(),
                                result.getTargetPos());
                        driveRouteOverlay.setColor("#4cFF6040");
                        driveRouteOverlay.setNodeIconVisibility(false);
                        driveRouteOverlay.removeFromMap();
                        driveRouteOverlay.zoomToSpan();
                        driveRouteOverlay.addToMap();
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                    WalkPath walkPath = result.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            getApplicationContext(),
                            aMap, walkPath, result.getStartPos(),
                            result.getTargetPos());
                    setFromAndToMarker(mapInfo, result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.setColor("#4cFF6040");
                    walkRouteOverlay.setNodeIconVisibility(false);
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.zoomToSpan();
                    // Set before the overlay is added, so a drive result handled later skips
                    // drawing.
                    hasShowWalkPath = true;
                    walkRouteOverlay.addToMap();
                } else {
                    // A failed walking search clears the flag, so a later drive result can still
                    // draw.
                    hasShowWalkPath = false;
                }

            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        //使用移动的逻辑使 起点 目的地显示在一个视图中
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(convertToLatLng(latLonPointStart));
        builder.include(convertToLatLng(latLonPointEnd));
        // Padding in pixels around the two endpoints.
        int padding = 20;
        LatLngBounds bounds = builder.build();
        // This first framing shows both endpoints even if neither route search succeeds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));//变换镜头

    }

    /**
     * Adds the origin marker with period 1. Unless mapInfo is null, it also adds the destination
     * marker from the shared markerOption, so that marker carries the title and wrapped snippet
     * from showMapInfo and opens its info window immediately.
     */
    private void setFromAndToMarker(MapInfo mapInfo, LatLonPoint startPoint, LatLonPoint endPoint) {
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(startPoint))
                .period(1)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        if (mapInfo == null) {
            return;
        }
        // The destination icon is start_nodata_default only when extras exist but either image
        // list is missing or empty; in every other case, including no extras at all, it is
        // start_default.
        if (null != extras) {
            ArrayList imageUrls_light = extras.getParcelableArrayList("light_imageurls");
            ArrayList imageUrls_night = extras.getParcelableArrayList("night_imageurls");
            if (imageUrls_light != null && imageUrls_light.size() > 0 && imageUrls_night != null && imageUrls_night.size() > 0) {
                aMap.addMarker(markerOption
                        .position(convertToLatLng(endPoint))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_default))).showInfoWindow();
            } else {
                aMap.addMarker(markerOption
                        .position(convertToLatLng(endPoint))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_nodata_default))).showInfoWindow();
            }
        } else {
            aMap.addMarker(markerOption
                    .position(convertToLatLng(endPoint))
                    .period(2)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.start_default))).showInfoWindow();
        }
    }

    private void initView() {
        topLayout = (TopLayout) $(R.id.top_layout);
        goto_navigation = (ImageView) $(R.id.goto_navigation);
        // Kept for the RouterHelper call in the marker click handler.
        mContext = this;

    }

    /**
     * Three default markers with hues 240, red and 60, passed to MarkerOptions.icons for each
     * store marker in initSomeMap.
     */
    private ArrayList<BitmapDescriptor> getGitList() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        icons.add(BitmapDescriptorFactory.defaultMarker(240.0F));
        icons.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        icons.add(BitmapDescriptorFactory.defaultMarker(60.0F));
        return icons;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Shows only the method name as a toast; this listener is active only between showMapInfo
        // and the listener replacement in showMap.
        Toast.makeText(this, "onBusRouteSearched", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears the whole map, markers included, before drawing the first driving path, and only
        // draws when no walking route has been shown.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && !hasShowWalkPath) {
                final DrivePath drivePath = result.getPaths().get(0);
                DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(getApplicationContext(),
                        aMap, drivePath, result.getStartPos(),
                        result.getTargetPos());
                drivingRouteOverlay.setColor("#4cFF6040");
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.zoomToSpan();
                drivingRouteOverlay.addToMap();
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        Toast.makeText(this, "onWalkRouteSearched", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        Toast.makeText(this, "onRideRouteSearched", Toast.LENGTH_SHORT).show();
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude unchanged from the route-search type to the map model
        // type.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    //intent 是否可以使用
    public boolean intentCanOpen(Context context, Intent intent) {
        // True when at least one installed activity resolves the intent; flags 0 add no extra
        // filtering.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        LogUtils.d(TAG, "=============intentCanOpen activities.size() = " + activities.size());
        return activities.size() > 0;
    }

    private void displayOptions(String latitude, String longitude, String mAddressDesc) {
        // This MapInfo constructor takes longitude first, then latitude, then the description.
        MapInfo mapInfo = new MapInfo(MapUtils.parseDouble(longitude), MapUtils.parseDouble(latitude), mAddressDesc);
        showMapList(mapInfo);
    }


    private void showNavigation(final String latitude, final String longitude, final String mAddressDesc) {
        // The button stays hidden until a single destination is shown, so the store-list view
        // never offers navigation.
        goto_navigation.setVisibility(View.VISIBLE);
        goto_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOptions(latitude, longitude, mAddressDesc);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    private void showMapList(final MapInfo mapInfo) {
        // The click handler and the popup layout both branch on how many apps are listed, treating
        // "baidu" as one app and any other entry as the other.
        final List<String> maps = MapUtils.isInstallMap(this);
        View.OnClickListener itemsOnClick = new View.OnClickListener() {

            public void onClick(View v) {
                // Dismissed on every tap; the cancel entry has no other action.
                popupWindow.dismiss();
                int id = v.getId();
                // First entry: with one app listed it opens that app, with none it calls
                // gotoBaiduMarket, and with several it uses Baidu.
                if (id == R.id.tv_popup1) {
                    if (maps.size() == 1) {
                        if ("baidu".equals(maps.get(0))) {
                            MapUtils.mapByBaidu(mapInfo, MapActivity.this);
                        } else {
                            MapUtils.mapByGaode(mapInfo, MapActivity.this);
                        }
                    } else if (maps.size() == 0) {
                        MapUtils.gotoBaiduMarket(MapActivity.this);
                    } else {
                        MapUtils.mapByBaidu(mapInfo, MapActivity.this);
                    }
                } else if (id == R.id.tv_popup2) {
                    if (maps.size() == 0) {
                        MapUtils.gotoGaodeMarket(MapActivity.this);
                    } else {
                        MapUtils.mapByGaode(mapInfo, MapActivity.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // With none or two apps listed, a three-item popup offers Baidu, Gaode and cancel. With
        // any other count it has two items, and the first is labelled only when exactly one app is
        // listed.
        if (maps.size() == 2 || maps.size() == 0) {
            popupWindow = new ActionPopupWindow(this, itemsOnClick, 3);
            popupWindow.setPopup1Text("百度地图");
            popupWindow.setPopup2Text("高德地图");
            popupWindow.setPopup3Text("取消");
        } else {
            popupWindow = new ActionPopupWindow(this, itemsOnClick, 2);
            if (maps.size() == 1) {
                if ("baidu".equals(maps.get(0))) {
                    popupWindow.setPopup1Text("百度地图");
                } else {
                    popupWindow.setPopup1Text("高德地图");
                }
            }
            popupWindow.setPopup3Text("取消");
        }
        // Anchored to the navigation button that opened it.
        popupWindow.showPopupWindow(goto_navigation);
    }


}
