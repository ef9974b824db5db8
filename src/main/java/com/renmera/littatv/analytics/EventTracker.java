/*
 * Sends analytics events through two sinks. Every call reaches UmengAnalytics.writeEvent. A
 * non-empty parameter map is also copied into a JSONObject and handed to LeoLog, either as a
 * business event (onEvent) or as an element click (onClickEvent). The three onAnalyticsEvent
 * overloads build such maps from banner or scene-advertisement beans and feed them into those
 * paths. All methods are static and share no state.
 */
package com.renmera.littatv.analytics;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.helper.UmengAnalytics;
import com.renmera.log.LeoLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that always write to UmengAnalytics and, when params are non-empty, also copy
 * the pairs to LeoLog.
 */
public class EventTracker {
    /**
     * 统计单个event事件
     *
     * @param eventName
     */
    public static void onEvent(String eventName) {
        // Passes a null map, so Umeng receives only the name; every overload falls back to this
        // when it has no parameters.
        UmengAnalytics.writeEvent(eventName, null);
    }

    /**
     * 统计event的事件，HashMap中传的所有value为String类型
     *
     * @param eventName
     * @param params
     */
    public static void onEvent(String eventName, HashMap<String, String> params) {
        // A null map and an empty map are treated alike: both go to the one-argument form, and
        // LeoLog receives nothing for them.
        if (params != null && params.size() > 0) {
            // UmengAnalytics is written before the JSON copy, so a JSONException skips only the
            // LeoLog call, not this record.
            UmengAnalytics.writeEvent(eventName, params);
            JSONObject attributes = new JSONObject();
            try {
                // Copies the map entry by entry, so the JSONObject carries the same keys as the
                // map sent to Umeng.
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    attributes.put(key, value);
                }

                // The referer argument is passed as an empty string here; only the three-argument
                // click overload forwards a caller-supplied referer.
                LeoLog.logBusiness(eventName, "", attributes);
            } catch (JSONException e) {
                // The failure is only printed; the caller gets no signal and the Umeng record
                // already written stays in place.
                e.printStackTrace();
            }

        } else {
            onEvent(eventName);
        }
    }

    /**
     * 统计点击event事件
     * @param eventName
     * @param params
     */
    public static void onClickEvent(String eventName, HashMap<String, String> params) {
        if (params != null && params.size() > 0) {
            UmengAnalytics.writeEvent(eventName, params);
            JSONObject attributes = new JSONObject();
            try {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    attributes.put(key, value);
                }

                // This call is the only difference from onEvent: logElementClick files the record
                // as a click instead of a business event.
                LeoLog.logElementClick(eventName, "", attributes);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // With no params this sends only the plain UmengAnalytics event, not a click.
            onEvent(eventName);
        }
    }

    /**
     * 统计点击event事件
     *
     * @param eventName  事件名
     * @param refererId
     * @param params     参数
     */
    public static void onClickEvent(String eventName, String refererId, HashMap<String, String> params) {
        // Behaves like the two-argument form but passes refererId on to LeoLog; Umeng never
        // receives refererId because it is not put into params.
        if (params != null && params.size() > 0) {
            UmengAnalytics.writeEvent(eventName, params);
            JSONObject attributes = new JSONObject();
            try {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    attributes.put(key, value);
                }

                LeoLog.logElementClick(eventName, refererId, attributes);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            onEvent(eventName);
        }
    }

    /**
     * Puts five keys into the map even when their values are null, so the map is never empty and
     * the LeoLog click path is always taken. For a banner shown at "home", the record carries
     * location=home and an empty referer.
     */
    public static void onAnalyticsEvent(BannerResult.DataBean bannerModel, String location,
            String sceneCode) {
        // A null bean logs nothing at all, in either sink.
        if (bannerModel == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", bannerModel.getId());
        params.put("name", bannerModel.getBannerActivity());
        params.put("url", bannerModel.getBannerPhotoUrl());
        params.put("location", location);
        params.put("sceneCode", sceneCode);
        onClickEvent(EventNames.AD_BANNER_INFO, params);
    }

    /**
     * Uses different key names ("id", "ad_pos", "scene_code") from the three-argument overload, so
     * the two produce differently keyed records for the same banner.
     */
    public static void onAnalyticsEvent(BannerResult.DataBean bannerModel, String location,
            String adPos, String sceneCode) {
        if (bannerModel == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bannerModel.getId());
        params.put("name", bannerModel.getBannerActivity());
        params.put("url", bannerModel.getBannerPhotoUrl());
        params.put("ad_pos", adPos);
        params.put("scene_code", sceneCode);
        // Here location becomes the LeoLog referer instead of a map entry. For location "home",
        // there is no location key and the referer is "home".
        onClickEvent(EventNames.AD_BANNER_INFO, location, params);
    }

    public static void onAnalyticsEvent(
            SceneAdvertisementResult.DataBean model, String location, String sceneCode) {
        if (model == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", model.getId());
        params.put("name", model.getName());
        params.put("url", model.getPictureUrl());
        params.put("location", location);
        params.put("sceneCode", sceneCode);
        // Goes through onEvent, not onClickEvent, so LeoLog files this as a business event.
        onEvent(EventNames.AD_PICTURE_INFO, params);
    }

    /**
     * Builds the object from the whole map in one call; any exception during construction yields
     * an empty JSONObject instead of propagating.
     */
    private static JSONObject toJson(Map<String, String> map) {
        try {
            return new JSONObject(map);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
