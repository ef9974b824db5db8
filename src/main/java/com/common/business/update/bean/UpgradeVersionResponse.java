package com.common.business.update.bean;

/**
 * version/check 的返回：有新版本时 data 为升级信息，没有时 data 为空
 */
public class UpgradeVersionResponse {

    public UpgradeData data;

    public static class UpgradeData {

        public String title;

        public String content;

        /**
         * 安装包下载地址
         */
        public String url;

        /**
         * 升级类型，由 UpdateUtils 判断是否弹窗、是否强制
         */
        public int upgradeType;
    }
}
