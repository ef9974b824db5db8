/*
 * Holds the module upgrade details under data: the type to test with UpdateUtils, the title and
 * content to show, and the package url.
 */
package com.common.business.update.bean;

/**
 * 接口返回升级要求时（code -3 / act 3）的模块升级信息
 */
public class AppModuleUpgradeResponse {

    /**
     * Null unless filled in, since there is no setter or default, so check it before calling
     * getUpgradeType.
     */
    private UpgradeData data;

    public UpgradeData getData() {
        return data;
    }

    public static class UpgradeData {

        /**
         * 升级类型，由 UpdateUtils 判断是否模块升级、是否强制
         */
        private int upgradeType;

        private String title;

        private String content;

        /**
         * 升级包地址
         */
        private String url;

        public int getUpgradeType() {
            return upgradeType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
