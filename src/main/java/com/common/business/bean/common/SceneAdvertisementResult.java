/*
 * Carries one scene's picture advertisements as a list of id, name and picture URL entries, on top
 * of CommonResponse's fields.
 */
package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Reply of a scene's picture advertisements.
 */
public class SceneAdvertisementResult extends CommonResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless the reply fills it.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String id;
        private String name;
        private String pictureUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
