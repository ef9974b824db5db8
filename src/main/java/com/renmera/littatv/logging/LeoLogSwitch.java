/*
 * Stores a single boolean switch for LeoLog collection in MMKV under one key, readable and
 * writable from anywhere.
 */
package com.renmera.littatv.logging;

import com.renmera.sdk.common.manager.MMKVManager;

/**
 * 控制 LeoLog 数据采集上报
 */
public class LeoLogSwitch {

  private static final String SP_KEY_LEOLOG_SWITCH = "leolog_switch";

  public static boolean isLeoLogEnabled() {
    // The default of true means collection counts as on until saveLeoLogStatus(false) has been
    // stored.
    return MMKVManager.getInstance()
        .getBoolean(SP_KEY_LEOLOG_SWITCH, true);
  }

  public static void saveLeoLogStatus(boolean status) {
    MMKVManager.getInstance()
        .setBoolean(SP_KEY_LEOLOG_SWITCH, status);
  }
}
