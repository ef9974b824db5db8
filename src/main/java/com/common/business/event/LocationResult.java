/*
 * Bundles a location result from the AMap SDK with a page tag and a success flag. All three are
 * set together by the constructor and can be changed later through the setters.
 */
package com.common.business.event;

import com.amap.api.location.AMapLocation;

public class LocationResult {
    private AMapLocation amapLocation;
    private String pageTag= "";
    private boolean isLocationSuccess = false;

    /**
     * Stores the arguments as given with no checks, so the field defaults above are always
     * replaced and a null tag or location passed in stays null.
     */
    public LocationResult(AMapLocation amapLocation, String pageTag, boolean isLocationSuccess) {
        this.amapLocation = amapLocation;
        this.pageTag = pageTag;
        this.isLocationSuccess = isLocationSuccess;
    }

    public AMapLocation getAmapLocation() {
        return amapLocation;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public boolean isLocationSuccess() {
        return isLocationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }
}
