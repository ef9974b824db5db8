/*
 * Handles WeChat routes: a request whose URL equals AppConfig.WECHAT_XZONE_QRCODE opens the health
 * record entry page. Any other request is passed to WechatUtils along with its parameters and
 * origin info.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;

import com.common.business.config.AppConfig;
import com.common.business.helper.WechatUtils;
import com.common.business.router.RouterHelper;
import com.common.business.router.RouterRequest;
import com.renmera.sdk.common.utils.SdkStringUtils;

public class WechatAction extends BaseAction {

    public WechatAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        if (request == null) {
            return;
        }
        goWxPage(request);
    }


    private void goWxPage(RouterRequest request) {
        // The emptiness check runs before equals, so an empty URL skips the special page and falls
        // through to the WeChat branch.
        if (!SdkStringUtils.isEmpty(request.getUrl()) && request.getUrl().equals(AppConfig.WECHAT_XZONE_QRCODE)) {
            //微信公众号二维码参数，特殊处理：跳转到健康档案入口页
            RouterHelper.goRouter(mContext, "/healthRecord/healthRecordEnter", null);
            return;
        }
        // WechatUtils is called only from an Activity context; any other context does nothing.
        if (mContext instanceof Activity) {
            WechatUtils.gotoWechat(mContext, request.getParma(), request.getOriginInfo());
        }
    }
}
