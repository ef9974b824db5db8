package com.common.business.bean.location;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the open-city request: data.list of {city_id, city_name}. The list is stored to a
 * file with Java serialization, so its beans are Serializable.
 */
public class CityResult extends CommonResponse {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<OpenCityBean> list;

        public List<OpenCityBean> getList() {
            return list;
        }

        public static class OpenCityBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int city_id;
            private String city_name;

            public int getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
