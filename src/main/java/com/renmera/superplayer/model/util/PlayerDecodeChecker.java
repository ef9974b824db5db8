package com.renmera.superplayer.model.util;

import android.os.Build;

import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.helper.PlayerConfig;

import java.util.List;

/**
 * Checks this device against the server's list of models whose hardware decoding fails.
 */
public class PlayerDecodeChecker {

    /**
     * True when this device's model is in the list (case ignored).
     */
    public static boolean isHaveErrorHardwareDecode(List<String> models) {
        if (models == null) {
            return false;
        }
        for (String model : models) {
            if (model != null && model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A device with failing hardware decoding shows a green frame when another page opens over
     * the player; it is the device recorded by checkDeviceDecode.
     */
    public static boolean isHaveErrorGreenScreen() {
        return MMKVManager.getInstance().getBoolean(PlayerConfig.SP_KEY_IS_HAVE_ERROR_HARDWARE_DECODE, false);
    }
}
