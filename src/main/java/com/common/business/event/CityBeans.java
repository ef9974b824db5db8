/*
 * Holds a city name and numeric id in a nested bean whose setters return the same instance, so
 * both values can be set in one chained expression.
 */
package com.common.business.event;

/**
 * 城市相关的Bean类
 */
public class CityBeans {
    public static class CityInfo {
        String cityName;
        int cityId;

        public String getCityName() {
            return cityName;
        }

        public CityInfo setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public int getCityId() {
            return cityId;
        }

        public CityInfo setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }
    }
}
