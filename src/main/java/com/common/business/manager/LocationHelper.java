/*
 * Obtains one-shot device location fixes through the AMap location SDK and shares the latest
 * result with the rest of the app. appContext(Context) must be called before getInstance(), which
 * throws until then. Each request builds its own AMapLocationClient for a single high-accuracy fix
 * with mock locations disabled. When the fix arrives, doLocationChange caches the address and raw
 * fix, saves the coordinates to MMKV and LocationParam, and posts a LocationResult (plus an
 * ErrorInfo on failure) on the EventBus. It then stops and destroys that client. Static distance
 * maths and permission and provider checks are also provided.
 */
package com.common.business.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.business.bean.Address;
import com.common.business.event.ErrorInfo;
import com.common.business.event.LocationResult;
import com.renmera.net.header.LocationParam;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;

// 地图相关 : 地图监听类
public class LocationHelper {

    public static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Every AMapLocationClient is built from this context, and getInstance() refuses to run while
     * it is null.
     */
    private static Context appContext;
    private static LocationHelper sInstance;

    /**
     * Holds the address from the last fix with error code 0. It is null before any success, and
     * failed fixes leave the previous value in place.
     */
    private Address mAddress = null;
    /**
     * Stays 0 until the first successful fix, then holds the wall-clock milliseconds of the latest
     * success.
     */
    private Long mLastLacationTime = 0L;

    public Long getLastLacationTime() {
        return mLastLacationTime;
    }

    public static void appContext(Context context) {
        LocationHelper.appContext = context;
    }

    /**
     * Throws UnsupportedOperationException until appContext(Context) has set the context; the
     * first call after that creates the single shared instance.
     */
    public static LocationHelper getInstance() {
        synchronized (LocationHelper.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if (sInstance == null) {

                synchronized (LocationHelper.class) {
                    if (sInstance == null) {
                        sInstance = new LocationHelper();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * 获取定位，结果会通过EventBus发出
     *
     * @param tag 页面标记
     */
    public void getLocation(final String tag) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");

        // Used only to log how many milliseconds the fix took.
        final long startTime = System.currentTimeMillis();
        //初始化定位
        final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);

        //定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // doLocationChange handles both success and failure and also stops and destroys
                // this client, so the listener is released after the single result.
                doLocationChange(tag, aMapLocation, mLocationClient);
                LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
            }
        });
        AMapLocationClientOption option = initLocationOption();
        mLocationClient.setLocationOption(option);
        option.setMockEnable(false);

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Same as the four-argument form with reverse geocoding on and no listener, so results go out
     * only through the EventBus.
     */
    public void getJSLocation(String tag, int timeout) {
        getJSLocation(tag, timeout, true, null);
    }

    /**
     * 获取经纬度
     */
    public void getJSLocation(final String tag, int timeout, final boolean needAddress, final LocationResultListener listener) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");

        final long startTime = System.currentTimeMillis();
        //初始化定位
        final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);

        //定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // With needAddress, the fix is cached and posted before the listener runs. The
                // listener gets the raw AMapLocation even when it is null or carries a non-zero
                // error code.
                if (needAddress) {
                    doLocationChange(tag, aMapLocation, mLocationClient);
                    if (listener != null) {
                        listener.onResult(aMapLocation);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(aMapLocation);
                    }
                    // This branch skips doLocationChange, so nothing is cached or posted, and the
                    // client has to be released here instead.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }

                LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
            }
        });

        AMapLocationClientOption option = getJsLocationOption(timeout, needAddress);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * Differs from initLocationOption only in the caller-chosen address flag and an optional
     * network timeout. A timeout of 0 or less keeps the SDK default, while 5000 sets it to 5000.
     */
    private AMapLocationClientOption getJsLocationOption(int timeout, boolean needAddress) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setInterval(INTERVAL_LOCATION);//可选，设置定位间隔。默认为2秒
        option.setNeedAddress(needAddress);//可选，设置是否返回逆地理地址信息。默认是true
        if (timeout > 0) {
            option.setHttpTimeOut(timeout);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        }
        option.setMockEnable(false);//可选，设置是否使用模拟位置，
        option.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        option.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        return option;
    }


    /**
     * If isNeedLocation is false, no fix is requested: the callback gets the cached address only
     * when one exists, otherwise it is never called. If true, a fresh fix is started.
     */
    public void getLocation(final String tag, final AddressCallback callback, boolean isNeedLocation) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        if (!isNeedLocation && this.mAddress != null && callback != null) {
                callback.onSuccess(this.mAddress);
        }
        if (!isNeedLocation) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        //初始化定位
        final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
        //定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                doLocationChange(tag, aMapLocation, mLocationClient);
                // Runs after doLocationChange, so on success the callback gets the address just
                // stored. On failure onFail fires even if an older cached address exists.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(mAddress);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
                LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
            }
        });


        //初始化定位参数
        AMapLocationClientOption option = initLocationOption();
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Shared result handler for every request path that wants the address cached and broadcast. It
     * always ends by releasing the client it was given.
     */
    private void doLocationChange(String tag, AMapLocation aMapLocation, AMapLocationClient mLocationClient) {
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            mAddress = getAddress(aMapLocation);
            // Kept alongside the converted Address so callers of getRawAmapLocation can read SDK
            // fields that Address does not copy.
            rawAmapLocation = aMapLocation;
            if (mAddress != null) {
                LogUtils.i(TAG, "================mAddress = " + mAddress + " cityName = " + mAddress.city);
                // Coordinates are stored as decimal strings, so a latitude of 31.23 is saved as
                // "31.23".
                MMKVManager.getInstance().setString("Latitude", mAddress.lat + "");
                MMKVManager.getInstance().setString("Longitude", mAddress.lng + "");
                initThird();
            }
            // Only successful fixes advance this timestamp.
            mLastLacationTime = System.currentTimeMillis();
            EventBus.getInstance().post(new LocationResult(aMapLocation, tag, true));

        } else {
            LogUtils.i(TAG, "================getLocation onLocationChanged error");
            // Subscribers receive the failed result, which may be null, flagged false, followed by
            // a separate ErrorInfo event.
            EventBus.getInstance().post(new LocationResult(aMapLocation, tag, false));
            // For error code 12 with info "x", the text is "ErrCode:12, errInfo:x"; a null fix
            // gives "ErrCode:null".
            String errorMsg = aMapLocation == null ? "ErrCode:null" : "ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo();
            // The failure toast is shown only in debug builds.
            if (AppContextHolder.isDebug()) {
                ToastUtils.showShort("定位失败!" + errorMsg);
            }
            EventBus.getInstance().post(new ErrorInfo(errorMsg));
        }
        //获取地址后关闭
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Default options for the EventBus-driven requests: a single high-accuracy fix with reverse
     * geocoding, no mock locations, and waiting for a fresh Wi-Fi scan.
     */
    private AMapLocationClientOption initLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setInterval(INTERVAL_LOCATION);//可选，设置定位间隔。默认为2秒
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        option.setMockEnable(false);//可选，设置是否使用模拟位置，
        option.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        option.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        return option;
    }

    /**
     * 转换地址(定位转地址)
     */
    private Address getAddress(AMapLocation aMapLocation) {
        // Copies the reverse-geocoded fields and coordinates into the app's own Address bean, and
        // always returns a new object.
        Address address = new Address();
        address.country = aMapLocation.getCountry();
        address.province = aMapLocation.getProvince();
        address.city = aMapLocation.getCity();
        address.district = aMapLocation.getDistrict();
        address.street = aMapLocation.getStreet();
        address.number = aMapLocation.getStreetNum();
        address.cityCode = aMapLocation.getCityCode();
        address.districtAdcode = aMapLocation.getAdCode();
        address.lat = aMapLocation.getLatitude();
        address.lng = aMapLocation.getLongitude();
        address.poiName = aMapLocation.getPoiName();
        address.address = aMapLocation.getAddress();
        address.locationDetail = aMapLocation.getLocationDetail();
        return address;
    }

    /**
     * 经纬度算距离
     */
    public static float DistanceOfTwoPointsUseSystem(double lat1, double lng1, double lat2, double lng2) {
        // A coordinate of exactly 0 is treated as unset, so any pair with a 0 returns 0. A point
        // on the equator (lat 0) therefore also gives 0 rather than a real distance.
        if (lat2 == 0 || lng2 == 0 || lat1 == 0 || lng1 == 0) {
            return 0f;
        }
        // Location.distanceBetween writes the distance in metres into element 0. A one-element
        // array asks for the distance without the bearings.
        float[] value = new float[]{0f};
        Location.distanceBetween(lat1, lng1, lat2, lng2, value);
        return value[0];
    }


    /**
     * Returns the cached last-success address, or null before any fix has succeeded.
     */
    public Address getAddress() {
        return mAddress;
    }

    private static final int INTERVAL_LOCATION = 1000;
    private AMapLocation rawAmapLocation;

    /**
     * Returns the raw fix from the last successful doLocationChange, or null if none has succeeded
     * yet.
     */
    public AMapLocation getRawAmapLocation() {
        return rawAmapLocation;
    }

    /**
     * @return true:定位开启。false:定位关闭。
     */
    public boolean isOPen(Context context) {
        // A null context reports location as off instead of failing.
        if (context == null) {
            return false;
        }
        // Location counts as open only when a location permission is granted and either the GPS or
        // the network provider is enabled.
        if (checkPermission(context)) {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = false;
            if (locationManager != null) {
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            boolean network = false;
            if (locationManager != null) {
                network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            LogUtils.i(TAG, "===========isOPen gps = " + gps + " network = " + network);
            return (gps || network);
        } else {
            return false;
        }
    }

    /**
     * Checks only the GPS provider and does no permission check, so a device using only network
     * location reports false here.
     */
    public boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LogUtils.i(TAG, "===========isOPen gps = " + gps);
        return gps;
    }

    /**
     * 定位权限是否开启
     */

    public boolean checkPermission(Context context) {
        // Either the fine or the coarse permission alone is enough for a true result.
        boolean access_fine_location = PermissionChecker.checkPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(),
                android.os.Process.myUid(),
                context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;

        boolean access_coarse_location = PermissionChecker.checkPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                android.os.Process.myPid(),
                android.os.Process.myUid(),
                context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        LogUtils.i(TAG, "===========checkPermission hasAccessFineLocation = " + access_fine_location +
                " hasAccessCoarseLocation = " + access_coarse_location);
        return (access_fine_location || access_coarse_location);

    }

    /**
     * Publishes the cached coordinates longitude first, so lng 121.47 and lat 31.23 become
     * "121.47,31.23".
     */
    public void initThird() {
        if (mAddress != null) {
            LocationParam.getInstance().setValue(mAddress.lng + "," + mAddress.lat);
        }
    }


    /**
     * Callback for getLocation(tag, callback, isNeedLocation): onSuccess receives the cached or
     * fresh address, onFail a failed fresh fix.
     */
    public interface AddressCallback {
        void onSuccess(Address mAddress);

        void onFail();
    }


    /**
     * 获取定位后回调接口。
     */
    public interface LocationResultListener {

        /**
         * 定位结果回调。
         *
         * @param aMapLocation 定位到的对象。
         */
        void onResult(AMapLocation aMapLocation);
    }

}
