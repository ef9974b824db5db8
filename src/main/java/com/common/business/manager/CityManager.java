/*
 * Caches the list of open cities in a singleton, both in memory and in AppConfig storage, and
 * fetches it from the server through CityApi when nothing is cached. Reads go to memory first,
 * then storage; setOpenCity writes both. Lookups by id or name call getOpenCity first so the
 * in-memory field is filled before they scan it.
 */
package com.common.business.manager;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通城市数据管理
 */

public class CityManager {
    static final String TAG = "DatabaseManager";

    static final String KEY_DATA_VERSION = "com.renmera.fitness.data";
    static final String KEY_DATA_PRE = "com.renmera.fitness.";
    static final String KEY_DATA_OPEN_CITY = KEY_DATA_PRE + "opencity";

    private static CityManager sInstance = null;
    /**
     * Null until setOpenCity runs or getOpenCity loads it from storage under KEY_DATA_OPEN_CITY.
     */
    private List<CityResult.DataBean.OpenCityBean> openCityList;

    /**
     * Created lazily under the class lock; every call takes that lock.
     */
    public static CityManager getInstance() {
        synchronized (CityManager.class) {
            if (sInstance == null) {
                synchronized (CityManager.class) {
                    if (sInstance == null) {
                        sInstance = new CityManager();
                    }
                }
            }
            return sInstance;
        }
    }


    public void init() {
        List<CityResult.DataBean.OpenCityBean> openCity = getOpenCity();
        // getOpenCity never returns null, so this fetches only when the cached list is empty,
        // including a stored empty list; the callback saves the response through setOpenCity.
        if (openCity != null && openCity.size() == 0) {
            CityApi.getOpenCity(new ApiCallback<CityResult>() {
                @Override
                public void onSuccess(CityResult cityResult) {
                    CityManager.getInstance().setOpenCity(cityResult.getData().getList());
                    LogUtils.i("DatabaseManager", "====== loction setOpenCity");
                }
            });

        }
    }

    public synchronized void setOpenCity(List<CityResult.DataBean.OpenCityBean> openCityList) {
        // A null list is ignored, leaving the previous cache in place.
        if (openCityList != null) {
            AppConfig.getAppConfig(AppContextHolder.getApplicationContext()).writeObj(KEY_DATA_OPEN_CITY, openCityList);
            this.openCityList = openCityList;
            Log.e(TAG, "==================setDatebaseInfo openCityList count = " + openCityList.size());
        }
    }

    public synchronized List<CityResult.DataBean.OpenCityBean> getOpenCity() {
        try {
            if (openCityList != null) {
                return openCityList;
            }

            Object obj = AppConfig.getAppConfig(AppContextHolder.getApplicationContext()).readObj(KEY_DATA_OPEN_CITY);
            if (obj != null) {
                // Unchecked cast: only the List type is checked here, not the element type.
                openCityList = ((List<CityResult.DataBean.OpenCityBean>) obj);
                return openCityList;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        // On a read failure or when nothing is stored, a new empty list is returned and not
        // cached, so the next call reads storage again.
        return new ArrayList<CityResult.DataBean.OpenCityBean>();
    }

    public CityResult.DataBean.OpenCityBean getCityById(int cityId){
        // Called for its side effect of filling openCityList; the return value is ignored, hence
        // the null check below.
        getOpenCity();
        if(openCityList != null){
            for (CityResult.DataBean.OpenCityBean openCityBean : openCityList) {
                // Linear scan returning the first match; null when no city has this id.
                if (openCityBean.getCity_id() == cityId) {
                    return openCityBean;
                }
            }
        }
        return null;
    }

    public CityResult.DataBean.OpenCityBean  getCityByName(String cityName){
        getOpenCity();
        if(openCityList != null){
            for (CityResult.DataBean.OpenCityBean openCityBean : openCityList) {
                // Null entries and empty names are skipped; the comparison is exact and
                // case-sensitive.
                if (openCityBean!=null&&!TextUtils.isEmpty(openCityBean.getCity_name()) && openCityBean.getCity_name().equals(cityName)) {
                    Log.e(TAG, "==================1 getCityByName cityName = " + cityName);

                    return openCityBean;
                }
            }
        }
        Log.e(TAG, "==================2 getCityByName cityName = " + cityName);

        return null;
    }

}
