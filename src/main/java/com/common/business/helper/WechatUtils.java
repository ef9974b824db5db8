/*
 * Launches WeChat mini programs and recognises router requests that should open one. gotoWechat
 * builds a WXLaunchMiniProgram request under the app's release WeChat app id and sends it. The two
 * matchers inspect a RouterRequest's URL: one reads a dedicated page path and its query
 * parameters, the other looks the URL up in the shared wxMiniPrograme list. On a match, both store
 * the mini program id through setParma and the page path through setOriginInfo and return true,
 * leaving the actual launch to the caller.
 */
package com.common.business.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.business.ThirdPartyKeys;
import com.common.business.config.AppConfig;
import com.common.business.config.WxMiniProgram;
import com.common.business.router.RouterRequest;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SdkStringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Description: 微信工具类
 * 微信小程序调起相关逻辑
 */
public class WechatUtils  {

    private static final String TAG = "WechatXCXUtils";
    //微信小程序数据
    public static List<WxMiniProgram> wxMiniPrograme;


    /**
     *    * 直接根据参数跳转微信小程序
     * @param context
     * @param userName 小程序Id
     * @param path  小程序页面内部地址
     */
    public static void gotoWechat(Context context, String userName,String path){
        // Delegates with an empty extData.
        gotoWechat(context,userName,path,"");
    }

    public static void gotoWechat(Context context, String userName,String path,String extData){
        // A null or empty path is replaced by "" before it goes into the request.
        path = SdkStringUtils.isEmpty(path) ? "" : path;
        final IWXAPI api = WXAPIFactory.createWXAPI(context, ThirdPartyKeys.WX_APPID_RELEASE);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //userName小程序在私有库中独一无二的id
        req.userName = userName;
        req.path = path;
        req.miniprogramType = 0; //正式版
        req.extData = extData;
        // Hands the request to the WeChat app; the boolean result of sendReq is not checked.
        api.sendReq(req);

        // Logs the device brand, model, board and device name under the tag "main".
        LogUtils.e("main", Build.BRAND + "   Build.MODEL   " + Build.MODEL+"  "+Build.BOARD+"  "+Build.DEVICE);
    }



    /**
     *    * 解析跳转原生微信小程序的参数
     * @param request
     */
    public static boolean isWxMiniprogramNative(RouterRequest request) {
        String pathPara = "";
        String idPara = "";
        try {
            String url = request.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                // Only the URL path is compared, and it must match exactly; the scheme and host
                // are not checked.
                if (!TextUtils.isEmpty(path) && AppConfig.WECHAT_PAGEACTION.equals(path)) {
                    Set<String> parameterNames = uri.getQueryParameterNames();
                    if (parameterNames != null && parameterNames.size() > 0) {
                        Iterator<String> iterator = parameterNames.iterator();
                        // Parameters with other names are ignored; for a repeated name,
                        // getQueryParameter returns its first value.
                        while (iterator.hasNext()) {
                            String paramName = iterator.next();
                            if (AppConfig.WECHAT_PAGE_PATH.equals(paramName)) {
                                pathPara = uri.getQueryParameter(paramName);
                            } else if (AppConfig.WECHAT_PAGE_USERNAME.equals(paramName)) {
                                idPara = uri.getQueryParameter(paramName);
                            }
                        }
                    }

                    // This is reached even when neither parameter is present, so the request can
                    // get empty strings and still return true. Example: a matching path with query
                    // "?x=1" sets both fields to "" and returns true.
                    request.setParma(idPara);
                    request.setOriginInfo(pathPara);

                    return true;
                }
            }

        } catch (Exception ex) {
            // Any exception while parsing is logged, and the method returns false.
            ex.printStackTrace();
            LogUtils.e(TAG, "微信解析参数失败" + ex.toString());
        }
        return false;
    }

    /**
     * 根据已有的小程序数据匹配请求地址
     * @param request
     * @return
     */
    public static boolean isWechatXCX(RouterRequest request) {
        String url = request.getUrl();
        // The prefix and suffix check only filters the URL; a match also needs exact equality with
        // a stored wxUrl.
        if (url.startsWith(AppConfig.WECHAT_PREX) && url.endsWith(AppConfig.WECHAT_ENDX)) {

            if (wxMiniPrograme != null) {
                for (WxMiniProgram data : wxMiniPrograme) {
                    //比较
                    if (!SdkStringUtils.isEmpty(request.getUrl()) && request.getUrl().equals(data.getWxUrl())) {
                        request.setParma(data.getWxOriId());
                        request.setOriginInfo(data.getWxPath());
                        return true;
                    }
                }
            }
            // A URL with the mini program shape but no matching entry, or a null list, shows this
            // toast and returns false.
            ToastUtils.showLong("该小程序无法跳转~");

        }
        return false;
    }

}
