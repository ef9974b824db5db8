/*
 * Keeps the app's current city id, name and source level in MMKV, and posts a CityBeans.CityInfo
 * event on EventBus whenever setLocation replaces the stored city. The getters read those keys
 * back with Beijing as the fallback. The level constants rank the sources: a manual selection
 * (1003) outranks a located city (1002), which outranks the default store city (1001) and the
 * default city (1000).
 */
package com.common.business.helper;

import android.text.TextUtils;

import com.common.business.event.CityBeans;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市定位
 */
public class CityLocationManager {
    private static final String TAG = "LKLocation";
    /**
     * 省市区等级
     */
    public static final int SELECTED_CITY = 1003; // 手动选择的城市

    public static final int LOCATION_CITY = 1002; // 定位的城市

    public static final int DEFAULT_CITY = 1000; // 默认城市

    public static final int DEFAULT_STORE_CITY = 1001; // 默认门店城市

    public static final int LK_DEFAULT_CITY_ID = 2; // 默认城市ID

    public static final String LK_DEFAULT_CITY_NAME = "北京市"; // 默认城市名称

    /**
     * Fallback names keyed by the city id as a string, used by getCityName only when no name is
     * stored.
     */
    public static Map<String, String> map = new HashMap<>();

    static {
        LogUtils.d(TAG, "=================static first");
        if (map != null) {
            map.put("2", "北京市");
            map.put("10544", "上海市");
            map.put("19281", "济南市");
            map.put("12597", "杭州市");
            map.put("10809", "南京市");
        }
    }


    public static void setLocation(int cityId, String cityName, int level) {
        LogUtils.i(TAG, "==============setLocation 1 cityId = " + cityId + " cityName = " + cityName + " level = " + level);
        MMKVManager instance = MMKVManager.getInstance();
        int savedLevel = instance.getInteger("level");
        // A lower level never overwrites a higher one, and the same level with the same id is
        // ignored, so no duplicate event is posted. For example, with saved level 1003, a located
        // city at 1002 returns here, while a different id at 1003 is saved.
        if (level < savedLevel || (level == savedLevel && cityId == getCityId())) {
            return;
        }
        LogUtils.i(TAG, "==============setLocation 2 city_id = " + cityId + " level = " + level);
        instance.setInteger("city_id", cityId);
        instance.setString("city_name", cityName);
        instance.setInteger("level", level);
        // The coach store and county ids are reset to 0 whenever the city is replaced.
        instance.setLong("coach_store_id", 0L);
        instance.setLong("coach_county_id", 0L);
        // Posted only after every key is written, so listeners that call the getters see the new
        // city.
        EventBus.getInstance().post(new CityBeans.CityInfo().setCityId(cityId).setCityName(cityName));
    }

    /**
     * 返回门店城市Id，默认为北京
     */
    public synchronized static int getCityId() {
        // With no stored id this gives 2, which is the map's key for 北京市.
        return MMKVManager.getInstance().getIntegerDefault("city_id", LK_DEFAULT_CITY_ID);
    }

    /**
     * 返回门店城市Name，默认为北京市
     */
    public synchronized static String getCityName() {
        String city_name = MMKVManager.getInstance().getString("city_name");
        int cityId = getCityId();
        // When no name is stored, a positive id is looked up in the map: id 10544 gives "上海市",
        // while an id not in the map gives null.
        if (TextUtils.isEmpty(city_name) && cityId > 0 && map != null) {
            city_name = map.get(cityId + "");
            LogUtils.i(TAG, "=====================cityName = " + city_name);
            return city_name;
        }
        return MMKVManager.getInstance().getStringDefault("city_name", LK_DEFAULT_CITY_NAME);
    }

    /**
     * 获取当前的定位等级
     */
    public synchronized static int getLevel() {
        return MMKVManager.getInstance().getIntegerDefault("level", DEFAULT_CITY);
    }

}
