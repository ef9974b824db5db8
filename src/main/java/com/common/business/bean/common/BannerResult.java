/*
 * Carries one scene's banners as a list of id, bannerActivity and picture URL entries, on top of
 * the common reply fields of CommonResponse.
 */
package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Reply of the app banner request: the banners of one scene.
 */
public class BannerResult extends CommonResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless the reply fills it.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String id;
        private String bannerActivity;
        private String bannerPhotoUrl;

        public String getId() {
            return id;
        }

        public String getBannerActivity() {
            return bannerActivity;
        }

        public String getBannerPhotoUrl() {
            return bannerPhotoUrl;
        }
    }
}
