package com.common.business.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.config.AppConfig;
import com.common.business.helper.WechatUtils;
import com.common.business.router.action.BaseAction;
import com.common.business.router.action.NativeUrlAction;
import com.common.business.router.action.ReactNativeStandaloneAction;
import com.common.business.router.action.ThirdSchemeAction;
import com.common.business.router.action.WechatAction;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 路由分发: hands a url to the action for its kind.
 * - http(s): a WeChat mini program url (the official account QR code, or one of the configured
 *   mini programs) → WechatAction; any other → the H5 page.
 * - the app scheme (host AppConfig.APP_SCHEME_HOST, see AppConfig.getRouterUrl): the mini program
 *   path → WechatAction; a url naming an RN "component" → ReactNativeStandaloneAction; any other
 *   path → NativeUrlAction (an ARouter path).
 * - any other scheme → ThirdSchemeAction (ACTION_VIEW for the app that owns it).
 * A url without a scheme is not routed.
 */
public class UrlRouter {
    public static final String TAG = "UrlRouter";

    private Context mContext;

    public UrlRouter(Context context) {
        mContext = context;
    }

    public void router(String url) {
        router(url, null);
    }

    /**
     * @param flags intent flags, or'ed together, for the action; null or empty keeps its default
     */
    public void router(String url, Integer[] flags) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            LogUtils.e(TAG, "router: no context or url, url = " + url);
            return;
        }
        RouterRequest request = new RouterRequest(url);
        BaseAction action = getAction(request);
        if (action == null) {
            LogUtils.e(TAG, "router: no action for url = " + url);
            return;
        }
        if (flags != null && flags.length > 0) {
            int intentFlags = 0;
            for (Integer flag : flags) {
                if (flag != null) {
                    intentFlags |= flag;
                }
            }
            action.withFlags(intentFlags);
        }
        LogUtils.i(TAG, "router: " + action.getClass().getSimpleName() + " url = " + url);
        action.doAction(request);
    }

    private BaseAction getAction(RouterRequest request) {
        String protocol = request.getProtocol();
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        String url = request.getUrl();
        if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
            if (url.equals(AppConfig.WECHAT_XZONE_QRCODE) || WechatUtils.isWechatXCX(request)) {
                return new WechatAction(mContext);
            }
            return new BaseAction.H5UrlAction(mContext);
        }
        Uri uri = Uri.parse(url);
        if (AppConfig.APP_SCHEME_HOST.equals(uri.getHost())) {
            if (WechatUtils.isWxMiniprogramNative(request)) {
                return new WechatAction(mContext);
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("component"))) {
                return new ReactNativeStandaloneAction(mContext);
            }
            return new NativeUrlAction(mContext);
        }
        return new ThirdSchemeAction(mContext);
    }
}
