/*
 * Supplies location fields for log records. Each fix-based getter asks LocationHelper for the
 * latest raw AMapLocation at call time and returns one of its fields. When no location is
 * available it returns UNKNOWN instead. Nothing is cached here, so two getters called in a row may
 * read from different fixes. The country and province Id getters return UNKNOWN unconditionally,
 * and the selected-city getters read the city chosen in the app from CityLocationManager rather
 * than the device fix.
 */
package com.renmera.log.collector;

import com.amap.api.location.AMapLocation;
import com.common.business.helper.CityLocationManager;
import com.common.business.manager.LocationHelper;

/**
 * Description: 位置信息搜集器
 */

public class LocationInfoCollector {

    /**
     * Empty-string fallback, returned when there is no fix and always returned by the country and
     * province Id getters.
     */
    public static final String UNKNOWN = "";

    public static String getCountry() {
        String country = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            country = aMapLocation.getCountry();
        }
        return country;
    }

    public static String getCountryId() {
        return UNKNOWN;
    }

    public static String getProvince() {
        String province = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            province = aMapLocation.getProvince();
        }
        return province;
    }

    public static String getProvinceId() {
        return UNKNOWN;
    }

    public static String getCity() {
        String city = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            city = aMapLocation.getCity();
        }
        return city;
    }

    public static String getCityId() {
        String cityId = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            // Takes the fix's city code as text; getSelectedCityId instead returns an int from a
            // different source.
            cityId = aMapLocation.getCityCode();
        }
        return cityId;
    }

    public static String getDistrict() {

        String district = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            district = aMapLocation.getDistrict();
        }
        return district;

    }

    public static String getDistrictId() {
        String districtId = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            // The district Id is the fix's administrative area code.
            districtId = aMapLocation.getAdCode();
        }
        return districtId;
    }

    public static String getLat() {
        String lat = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            // Concatenating with "" turns the double into its decimal text, e.g. 39.9 becomes
            // "39.9", with no rounding or fixed precision applied.
            lat = aMapLocation.getLatitude() + "";
        }
        return lat;
    }

    public static String getLng() {
        String lng = UNKNOWN;
        AMapLocation aMapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (null != aMapLocation) {
            lng = aMapLocation.getLongitude() + "";
        }
        return lng;
    }

    //The user selected from APP switched city
    public static String getSelectedCity() {
        // Reads the city selected in the app, which can differ from the city of the device fix
        // that getCity returns.
        return CityLocationManager.getCityName();
    }

    public static int getSelectedCityId() {
        return CityLocationManager.getCityId();
    }
}
