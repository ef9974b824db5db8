/*
 * Turns the server's upgradeType code into three yes/no answers; any code outside 1 to 4 answers
 * false to all three.
 */
package com.common.business.update;

/**
 * 升级类型（upgradeType）的判断：
 * 1 打开App时提示升级，2 打开App时强制升级，
 * 3 接口要求模块升级，4 接口要求强制模块升级
 */
public class UpdateUtils {

    /**
     * Each forced type also counts in its group: type 2 passes needUpgradeByOpenApp and
     * isForceUpdate, and type 4 passes isModuleUpgrade and isForceUpdate.
     */
    private static final int UPGRADE_TYPE_OPEN_APP = 1;
    private static final int UPGRADE_TYPE_OPEN_APP_FORCE = 2;
    private static final int UPGRADE_TYPE_MODULE = 3;
    private static final int UPGRADE_TYPE_MODULE_FORCE = 4;

    /**
     * 打开App检查版本时是否弹出升级窗口
     */
    public static boolean needUpgradeByOpenApp(int upgradeType) {
        return upgradeType == UPGRADE_TYPE_OPEN_APP || upgradeType == UPGRADE_TYPE_OPEN_APP_FORCE;
    }

    /**
     * 是否强制升级
     */
    public static boolean isForceUpdate(int upgradeType) {
        return upgradeType == UPGRADE_TYPE_OPEN_APP_FORCE || upgradeType == UPGRADE_TYPE_MODULE_FORCE;
    }

    /**
     * 接口返回的升级要求是否为模块升级
     */
    public static boolean isModuleUpgrade(int upgradeType) {
        return upgradeType == UPGRADE_TYPE_MODULE || upgradeType == UPGRADE_TYPE_MODULE_FORCE;
    }
}
