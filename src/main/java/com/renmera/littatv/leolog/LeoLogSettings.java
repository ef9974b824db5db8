/*
 * Reads and writes the on/off switch for LeoLog, kept in MMKV under one key; it reads as enabled
 * until a value is saved.
 */
package com.renmera.littatv.leolog;

import com.renmera.sdk.common.manager.MMKVManager;

public class LeoLogSettings {

    private static final String SP_KEY_LEOLOG_SWITCH = "leolog_switch";

    public static boolean isLeoLogEnabled() {
        return MMKVManager.getInstance()
                .getBoolean(SP_KEY_LEOLOG_SWITCH, true);
    }

    public static void saveLeoLogStatus(boolean status) {
        MMKVManager.getInstance().setBoolean(SP_KEY_LEOLOG_SWITCH, status);
    }
}
