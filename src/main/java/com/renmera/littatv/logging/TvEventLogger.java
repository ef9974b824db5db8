/*
 * Defines logging event names and level codes, plus two payment-flow methods. Each method builds a
 * metadata map that always holds the market channel and adds the description and payload only when
 * they are present. The map is then passed to SensorsLogger.logBusiness under TV_PAY_PROCESS. The
 * methods keep no state, so they can be called in any order.
 */
package com.renmera.littatv.logging;

import android.text.TextUtils;

import com.renmera.littatv.util.FlavorUtils;
import com.lantedor.sensordata.SensorsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment-flow logging through SensorsLogger. Both methods send TV_PAY_PROCESS and differ only
 * in the level argument.
 */
public class TvEventLogger {

  /**
   * Among the names from here to TV_VERSION_CHECK, only TV_PAY_PROCESS is sent by this class.
   */
  public static final String TV_HOME_DATA_SHOW = "homeDataShow";
  public static final String TV_get_Topic_Content_List = "getTopicContentList";
  public static final String TV_get_Tab_Daily_New_Content_List = "getLantedorTabDailyNewContentList";
  public static final String TV_GET_TAB_LIST_BY_CHANNEL = "getTabListByChannel";
  public static final String TV_GET_AB_FREE_CONTENT_LIST = "getLantedorTabFreeContentList";
  public static final String TV_GET_CATEGORY_LIST = "getLantedorCategoryList";
  public static final String TV_GET_CATEGORY_CONTENT_LIST = "getCategoryContentList";
  public static final String TV_GET_MARKET_MODEL_LIST = "getMarketModelList";
  public static final String TV_GET_PERSONAL_DATA = "getPersonalData";
  public static final String TV_GET_USER_PLAY_RECENTLY_LIST = "getUserPlayRecentlyList";
  public static final String TV_GET_USER_FAVORUTY_LIST = "getUserFavorutyList";
  public static final String TV_LOGOUT = "logout";
  public static final String TV_LOGIN_PROCESS = "tv_login_process";
  public static final String TV_GET_ALL_RIGHTS = "getAllRights";
  public static final String TV_SHOW_USER_MEMBER_IDENTITY = "showUserMemberIdentity";
  public static final String TV_GET_MY = "getMy";
  public static final String TV_PAY_PROCESS = "tv_pay_process";
  public static final String TV_GET_HOMEPAGE_RESPONSE = "getLantedorTvHomePageResponse";
  public static final String TV_PUSH_CLIENT_ID = "tv_push_client_id";
  public static final String TV_PRIVACY_DIALOG_NAME = "隐私弹窗";
  /**
   * These single-letter codes are level values; setTvPayProcess passes the same "i" as
   * SLS_ARG_INFO, and setTvPayError passes the same "e" as SLS_ARG_ERROR.
   */
  public static final String SLS_ARG_INFO = "i";
  public static final String SLS_ARG_SUCCESS = "s";
  public static final String SLS_ARG_ERROR = "e";
  public static final String TV_VERSION_CHECK = "version_check";


  public static void setTvPayProcess(String desc, Object object) {
    Map<String, Object> metaData = new HashMap<>();
    // The channel is put unconditionally, so the map always has at least one entry. For example,
    // with desc "" and object null the map is just {channel}.
    metaData.put("channel", FlavorUtils.getMarketChannel());
    // TextUtils.isEmpty treats null and "" alike, so in both cases the "des" key is left out
    // rather than stored empty.
    if (!TextUtils.isEmpty(desc)) {
      metaData.put("des", desc);
    }
    if (object != null) {
      // The object is stored as given; turning it into loggable form is left to SensorsLogger.
      metaData.put("object", object);
    }
    SensorsLogger.logBusiness(TV_PAY_PROCESS, "i", metaData);
  }

  public static void setTvPayError(String desc, Object object) {
    Map<String, Object> metaData = new HashMap<>();
    metaData.put("channel", FlavorUtils.getMarketChannel());
    if (!TextUtils.isEmpty(desc)) {
      metaData.put("des", desc);
    }
    if (object != null) {
      metaData.put("object", object);
    }
    // The event name is the same as in setTvPayProcess, so errors and progress entries are told
    // apart only by this level argument.
    SensorsLogger.logBusiness(TV_PAY_PROCESS, "e", metaData);
  }
}
