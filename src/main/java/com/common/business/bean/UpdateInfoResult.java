/*
 * Holds the parsed version-check reply, with data wrapping the update flags, package address and
 * the texts shown to the user.
 */
package com.common.business.bean;

/**
 * version/getVersionInfo 的返回
 */
public class UpdateInfoResult {

    /**
     * Stays null unless the reply fills it, so callers check it before reading any flag.
     */
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public static class UpdateInfo {

        /**
         * 是否强制更新
         */
        private boolean forceUpdate;

        /**
         * 是否有可用的新版本
         */
        private boolean active;

        /**
         * 安装包下载地址
         */
        private String url;

        /**
         * Content and title have no defaults and stay null when the reply leaves them out.
         */
        private String content;

        private String title;

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public boolean isActive() {
            return active;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }
    }
}
