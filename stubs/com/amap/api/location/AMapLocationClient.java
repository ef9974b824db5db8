/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api.location, location 6.5.1), which
 * locates through AMap's servers and native parts that can't run here. It reports the location
 * Android reports: the newest last-known fix of the enabled providers, or else the next fix of
 * the first enabled provider. Without the location permission or an enabled provider it reports
 * an AMapLocation carrying the served SDK's error code. No reverse geocoding (that needs AMap's
 * servers), so the address fields of the fix stay empty. Listeners are called on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption;
    private LocationListener mPending;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void stopLocation() {
        LocationManager manager = locationManager();
        if (manager != null && mPending != null) {
            manager.removeUpdates(mPending);
        }
        mPending = null;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        LocationManager manager = locationManager();
        if (manager == null) {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location service");
            return;
        }
        try {
            List<String> providers = manager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(best);
                return;
            }
            if (providers.isEmpty()) {
                deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider enabled");
                return;
            }
            mPending = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopLocation();
                    deliver(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(providers.get(0), 0L, 0f, mPending, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
    }

    private void deliver(Location location) {
        AMapLocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        aMapLocation.setErrorCode(0);
        listener.onLocationChanged(aMapLocation);
    }

    private void deliverError(int code, String info) {
        AMapLocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation("");
        aMapLocation.setErrorCode(code);
        aMapLocation.setErrorInfo(info);
        listener.onLocationChanged(aMapLocation);
    }
}
