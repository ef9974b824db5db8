/*
 * Response envelope for the home page. Its data is a HomeFloorData that holds the list of
 * HomeFloorBean floors, two tab background image strings, a disappearTime string and a list of
 * MarketBean entries. Each MarketBean carries a title and an image, string-typed market, jump and
 * route types, and a jump target. Nothing in this file interprets those strings; they are plain
 * fields with getters and setters.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 首页楼层数据
 */

public class HomeFloorRsp extends CommonResponse {
    private static final long serialVersionUID = -759870988413180753L;

    private HomeFloorData data;

    public HomeFloorData getData() {
        return data;
    }

    public void setData(HomeFloorData data) {
        this.data = data;
    }

    public static class HomeFloorData {
        /**
         * Kept as a String and not parsed here.
         */
        private String disappearTime;
        /**
         * The floors in the order the server sends them, each described by a HomeFloorBean.
         */
        private List<HomeFloorBean> lantedorTvHomePageFloorList;
        private String tabBackgroundPic;
        private String tabBackgroundHolePic;
        /**
         * Entries of the nested MarketBean type declared below in this file.
         */
        private List<MarketBean> markets;

        public List<MarketBean> getMarkets() {
            return markets;
        }

        public void setMarkets(List<MarketBean> markets) {
            this.markets = markets;
        }

        public String getDisappearTime() {
            return disappearTime;
        }

        public void setDisappearTime(String disappearTime) {
            this.disappearTime = disappearTime;
        }

        public List<HomeFloorBean> getLantedorTvHomePageFloorList() {
            return lantedorTvHomePageFloorList;
        }

        public void setLantedorTvHomePageFloorList(List<HomeFloorBean> lantedorTvHomePageFloorList) {
            this.lantedorTvHomePageFloorList = lantedorTvHomePageFloorList;
        }

        public String getTabBackgroundPic() {
            return tabBackgroundPic;
        }

        public void setTabBackgroundPic(String tabBackgroundPic) {
            this.tabBackgroundPic = tabBackgroundPic;
        }

        public String getTabBackgroundHolePic() {
            return tabBackgroundHolePic;
        }

        public void setTabBackgroundHolePic(String tabBackgroundHolePic) {
            this.tabBackgroundHolePic = tabBackgroundHolePic;
        }
    }

    /**
     * Static nested class, so a MarketBean can be created without an enclosing HomeFloorRsp
     * instance.
     */
    public static class MarketBean {
        private String title;
        private String marketType;
        private String jumpType;
        private String routeType;
        /**
         * Used together with jumpType and routeType; no routing logic lives in this class.
         */
        private String jumpTarget;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarketType() {
            return marketType;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
