package com.renmera.littatv.leolog;

import com.renmera.sdk.common.manager.PreferenceStore;

public class LeoLogSettings {

    private static final String SP_KEY_LEOLOG_SWITCH = "leolog_switch";

    /**
     * Defaults to enabled when nothing has been saved under leolog_switch.
     */
    public static boolean isLeoLogEnabled() {
        return PreferenceStore.getInstance()
                .getBoolean(SP_KEY_LEOLOG_SWITCH, true);
    }

    public static void saveLeoLogStatus(boolean status) {
        PreferenceStore.getInstance().setBoolean(SP_KEY_LEOLOG_SWITCH, status);
    }
}
