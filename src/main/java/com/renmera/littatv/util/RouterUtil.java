/*
 * Turns a router type plus a URL into navigation. The web type opens WebviewActivity with the URL
 * under "url". The in-app type parses the query string into a map, reads "tag" and "id", maps the
 * tag to a target code 0 to 3, and then changes the home tab or opens login, payment or the course
 * player. analysisRouterJumpTarget serves jumps from inside the app and can post an event to
 * dismiss the ad dialog. outsideJumpToAppInside serves external launches: it starts activities for
 * a result and finishes the calling Activity whenever it falls back to the main screen. The static
 * sIsPayToLogin flag marks a card purchase that had to go through login first.
 */
package com.renmera.littatv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.config.ProtocolUrls;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.PaymentActivity;
import com.renmera.littatv.WebviewActivity;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class RouterUtil {
    public static final String TAG = "RouterUtil";
    //购卡流程跳转登录时置为 true
    public static boolean sIsPayToLogin = false;

    public static final String KEY_TAG = "tag";
    public static final String KEY_ID = "id";
    // web 页面地址的 extra key
    public static final String KEY_URL = "url";

    /**
     * Only these two values are handled by analysisRouterJumpTarget; any other routerType does
     * nothing.
     */
    public static class RouterType {
        public static final int ROUTER_WEB = 1;
        public static final int ROUTER_APP_INSIDE = 2;
    }

    //路由跳转目标
    public static class RouterTarget {
        public static final String TARGET_COLUMN = "column";
        public static final String TARGET_LOGIN = "login";
        public static final String TARGET_BUG_CARD = "buyCard";
        public static final String TARGET_COURSE = "course";
    }


    public static void analysisRouterJumpTarget(Context context, int routerType, String routerUrl) {
        // Passes false, so this overload never posts the ad-dialog dismiss event.
        analysisRouterJumpTarget(context, routerType, routerUrl, false);
    }


    /********************************************************************************************************************
     *********************************************解析路由跳转 目标***********************************************************
     ********************************************************************************************************************/


    /**
     * 根据路由url解析需要跳转的目标
     */
    public static void analysisRouterJumpTarget(Context context, int routerType, String routerUrl, boolean needCloseHomePage) {
        // A null context or an empty URL returns without navigating and without posting any event.
        if (context == null || TextUtils.isEmpty(routerUrl))
            return;
        switch (routerType) {
            case RouterType.ROUTER_WEB:
                jumpToWeb(context, routerUrl);//不会关闭当前页面  只是弹出一个展示页面
                if (needCloseHomePage)   //需要关闭app首页
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
            case RouterType.ROUTER_APP_INSIDE:
                jumpToAppInside(context, routerUrl,needCloseHomePage);
                break;
        }
    }

    /**
     * 跳转到web 页面
     */
    public static void jumpToWeb(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * 打开隐私协议/会员权益页面
     */
    public static void goToPrivacy(Context context) {
        // The page is the h5 protocol address, opened in the same web page as jumpToWeb.
        jumpToWeb(context, ProtocolUrls.protocol);
    }

    /**
     * 跳转到web 页面, 以 request code 启动
     */
    public static void jumpToWebWithCode(Activity context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra(KEY_URL, url);
            context.startActivityForResult(intent, FitnessHomeConstants.REQUEST_CODE_WEBVIEW);
        }

    }


    /**
     * 根据数据解析需要跳转的目标,在app内部页面(登录,支付,专题,课程)
     */
    public static void jumpToAppInside(Context context, String routerUrl,boolean needCloseHome) {
        // The login state is read once, before parsing, and that value drives the login and
        // card-purchase branches below.
        boolean isLogin = UserSessionManager.getInstance().isLogin();
        //true为登录状态
        Map<String, String> params = RouterUtil.getRequestParamMap(routerUrl);
        if (params == null) {
            return;
        }
        // A missing or empty tag becomes "" so the String switch cannot receive null; "" matches
        // no target and leaves target at -1.
        String targetTag = TextUtils.isEmpty(params.get(KEY_TAG)) ? "" : params.get(KEY_TAG);
        int id = CommonUtils.parseIntByString(params.get(KEY_ID));

        // -1 stands for an unrecognised tag and is handled by the default branch, which only posts
        // the optional dismiss event.
        int target = -1;
        switch (targetTag) {
            case RouterTarget.TARGET_COLUMN:
                target = 0;
                break;
            case RouterTarget.TARGET_LOGIN:
                target = 1;
                break;
            case RouterTarget.TARGET_BUG_CARD:
                target = 2;
                break;
                case RouterTarget.TARGET_COURSE:
                target = 3;
                break;
        }

        //根据不同目标类别跳转到不同页面: 专题 0, login 1, 购卡 2, 课程 3
        switch (target) {
            case 0://专题
                // The column target starts no Activity; it only posts a tab-change event with the
                // parsed id.
                RouterUtil.jumpToHomeTab(context, id);
                if(needCloseHome)
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
            case 1: //login
                // An already logged-in user gets no navigation for the login target, only the
                // optional dismiss event.
                if (!isLogin) {
                    RouterUtil.jumpToLogin(context);
                }
                if(needCloseHome)
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
            case 2://购卡
                if (!isLogin) {
                    sIsPayToLogin = true;
                    RouterUtil.jumpToLogin(context);
                } else {
                    RouterUtil.jumpToPay(context);
                }
                if(needCloseHome)
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
            case 3://课程
                RouterUtil.jumpToCoursePlay(context, id);
                if (needCloseHome)
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
            default:
                if (needCloseHome)
                    EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                break;
        }
    }

    //外部启动的app跳转
    public static boolean outsideJumpToAppInside(Activity context, String routerUrl) {
        // Returns false only when the URL yields no parameters; every other case, including an
        // unknown tag, returns true after navigating.
        Map<String, String> params = RouterUtil.getRequestParamMap(routerUrl);
        if (params == null) {
            return false;
        }

        boolean isLogin = UserSessionManager.getInstance().isLogin();
        //true为登录状态
        String targetTag = TextUtils.isEmpty(params.get(KEY_TAG)) ? "" : params.get(KEY_TAG);
        int id = CommonUtils.parseIntByString(params.get(KEY_ID));

        int target = -1;
        switch (targetTag) {
            case RouterTarget.TARGET_COLUMN:
                target = 0;
                break;
            case RouterTarget.TARGET_LOGIN:
                target = 1;
                break;
            case RouterTarget.TARGET_BUG_CARD:
                target = 2;
                break;
            case RouterTarget.TARGET_COURSE:
                target = 3;
                break;
        }

        //根据不同目标类别跳转到不同页面: 专题 0, login 1, 购卡 2, 课程 3, 其他跳转首页
        switch (target) {
            case 0://专题
                RouterUtil.jumpToMainWithTab(context, id);
                // The caller is finished after MainActivityTv is started, so the launching screen
                // does not stay under the main screen.
                context.finish();
                break;
            case 1: //login
                // Login is opened for a result only when the user is logged out and a client id
                // exists. A logged-in user, or one with no client id, goes to the main screen
                // instead.
                if (!isLogin && !TextUtils.isEmpty(UserSessionManager.getInstance().getClientId())) {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), FitnessHomeConstants.REQUEST_CODE_LOGIN);
                } else {
                    RouterUtil.jumpToMain(context);
                    context.finish();
                }
                break;
            case 2://购卡
                // Three cases: logged out with a client id opens login for a result with the
                // purchase flag set; logged in opens payment for a result; logged out without a
                // client id falls back to the main screen.
                if (!isLogin && !TextUtils.isEmpty(UserSessionManager.getInstance().getClientId())) {
                    sIsPayToLogin = true;
                    context.startActivityForResult(new Intent(context, LoginActivity.class), FitnessHomeConstants.REQUEST_CODE_LOGIN);
                } else if (isLogin) {
                    context.startActivityForResult(new Intent(context, PaymentActivity.class), FitnessHomeConstants.REQUEST_CODE_PAYMENT);
                } else {
                    RouterUtil.jumpToMain(context);
                    context.finish();
                }
                break;
            case 3://课程
                // The course target keeps the caller alive and waits for a result. It uses the
                // same extra key as jumpToCoursePlay, so the two must stay in step with what
                // NewCoursePlayerActivity reads.
                Intent intent = new Intent(context, NewCoursePlayerActivity.class);
                intent.putExtra("com.renmera.littatv.course.id", id);
                context.startActivityForResult(intent, FitnessHomeConstants.REQUEST_CODE_COURSE_PLAYER);
                break;
            default:
                // Any unrecognised tag lands on the main screen and finishes the caller.
                RouterUtil.jumpToMain(context);
                context.finish();
                break;
        }
        return true;
    }


    /**
     * 跳转到登录
     */
    public static void jumpToLogin(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到支付
     */
    public static void jumpToPay(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, PaymentActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到课程播放
     */
    public static void jumpToCoursePlay(Context context, int courseId) {
        if (context != null) {
            Intent intent = new Intent(context, NewCoursePlayerActivity.class);
            intent.putExtra("com.renmera.littatv.course.id", courseId);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到首页 tab
     */
    public static void jumpToHomeTab(Context context, int tabId) {
        // Puts the tab id into the event bundle as a String under "BUNDLE_TAB_PAGE_ID", while
        // jumpToMainWithTab puts it into the Intent as an int under the same key; a receiver has
        // to read the matching type.
        if (context != null) {
            FitnessEvent fitnessEvent = new FitnessEvent();
            fitnessEvent.setType(FitnessEvent.EVENT_TYPE_ROUTER_TAB);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_TAB_PAGE_ID", tabId + "");
            fitnessEvent.setBundle(bundle);
            EventBus.getInstance().post(fitnessEvent);
        }
    }


    /**
     * 跳转到首页
     */
    public static void jumpToMain(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivityTv.class);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到首页 带参数
     */
    public static void jumpToMainWithTab(Context context, int tabId) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivityTv.class);
            intent.putExtra("BUNDLE_TAB_PAGE_ID", tabId);
            context.startActivity(intent);
        }
    }

    /********************************************************************************************************************
     *********************************************解析路由跳转 目标***********************************************************
     ********************************************************************************************************************/


    /**
     * 将url截取 生成参数map
     */
    public static Map<String, String> getRequestParamMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String param = truncateUrlPage(url);
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        String[] arrSplit = param.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                // The empty-value case is reached only when more segments follow the empty one,
                // for example "k==v", which stores k with "".
                if (!TextUtils.isEmpty(arrSplitEqual[1])) {//正常解析利用key，value存储
                    result.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    result.put(arrSplitEqual[0], "");//只有参数没有值，存为空串
                }
            }
        }
        return result;
    }

    /**
     * The URL is trimmed and split on every "?", and only the text between the first and second
     * "?" is returned: "a?b?c" gives "b". No "?", or nothing after it as in "a?", gives null.
     */
    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        if (TextUtils.isEmpty(strURL)) {
            return null;
        }
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        if (arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }
        return strAllParam;
    }

}
