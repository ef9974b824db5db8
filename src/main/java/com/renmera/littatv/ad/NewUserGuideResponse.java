/*
 * Response model for the new-user guide request. The shared response fields come from CommonBean,
 * and the guide itself is in the nested GuideData. showNewPersonGift reads allowGuide and imgUrl
 * from it.
 */
package com.renmera.littatv.ad;

import com.renmera.net.model.CommonBean;

/**
 * 新用户引导
 */

public class NewUserGuideResponse extends CommonBean {

    /**
     * Null when the response has no data. showNewPersonGift is called with this object directly,
     * so callers need to check it first.
     */
    private GuideData data;

    public GuideData getData() {
        return data;
    }

    public void setData(GuideData data) {
        this.data = data;
    }

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * If the response leaves allowGuide out, it defaults to false, and no guide is shown.
     */
    public static class GuideData {
        /**
         * 是否允许弹出引导页：true:显示；false:不显示
         */
        private boolean allowGuide;

        /**
         * 引导页图片地址
         */
        private String imgUrl;

        public boolean isAllowGuide() {
            return allowGuide;
        }

        public void setAllowGuide(boolean allowGuide) {
            this.allowGuide = allowGuide;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
