/*
 * Sends the open-city list request: builds LapisApiInfo from the two identifiers, posts it with no
 * parameters through RequestFactory, and returns the OkHttp Call so callers can cancel it.
 */
package com.common.business.manager;

import com.common.business.api.LapisApiInfo;
import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;

import okhttp3.Call;

public class CityApi {
    public static Call getOpenCity(final ApiCallback<CityResult> callback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front", "GET_OPEN_CITY_LIST");
        return RequestFactory.getInstance().post(apiInfo, null, callback);
    }

}
