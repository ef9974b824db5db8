/*
 * Builds parameter maps for payment-server endpoints and sends them through HttpPoster.post.
 * createOrder signs the order with an MD5 digest and parses the JSON reply into an OrderResponse.
 * reportError posts device details and a message to a stats endpoint, and reportTiming posts
 * timing fields. The static count tallies reportError calls and is reset to 0 by HttpPoster on
 * each HTTP 200; HttpPoster reads it to cap reports at three between successes.
 */
package com.dalsaria.dangbeipaysdknew.util2;

import android.content.Context;

import com.dalsaria.dangbeipaysdknew.util.DeviceInfo;
import com.dalsaria.dangbeipaysdknew.util.PayConfig;
import com.dalsaria.dangbeipaysdknew.model.OrderResponse;
import com.dalsaria.edeviceid.DeviceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PayRequests {

    /**
     * Incremented by reportError and zeroed through setCount(0) on any successful post, including
     * a report's own post.
     */
    private static int count;

    public static int getCount() {
        return count;
    }

    /**
     * 创建订单请求
     */
    public static OrderResponse createOrder(String order, String pid, String pname, String pdesc, String appidkey
            , String return_url, String is_contract, String total_fee, String extra, String channel, String usernick, String sign) {
        // Returned as-is on any exception, so fields not yet set keep whatever defaults
        // OrderResponse has.
        OrderResponse orderResponse = new OrderResponse();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuilder signBuilder = new StringBuilder();
        params.put("order", order);
        params.put("pid", pid);
        params.put("pname", pname);
        params.put("pdesc", pdesc);
        params.put("appidkey", appidkey);
        params.put("return_url", return_url);
        params.put("is_contract", is_contract);
        params.put("total_fee", total_fee);
        params.put("extra", extra);
        params.put("channel", channel);
        params.put("usernick", usernick);
        // the signed text is order, pid, appidkey and total_fee followed by the key
        signBuilder.append("order=").append(order).append("&");
        signBuilder.append("pid=").append(pid).append("&");
        signBuilder.append("appidkey=").append(appidkey).append("&");
        signBuilder.append("total_fee=").append(total_fee);
        // The key follows total_fee with no separator; e.g. order=7, pid=3, appidkey=k,
        // total_fee=100 give "order=7&pid=3&appidkey=k&total_fee=100" with the key appended
        // straight after.
        signBuilder.append(sign);
        String url = PayConfig.createOrderUrl;
        String resString;
        JSONObject jsonObj = null;
        try {
            // Only the digest is sent, as "sign"; the key itself never goes into params.
            String signValue = DeviceInfo.md5(signBuilder.toString());
            DebugLog.d("----sign = " + signValue);
            params.put("sign", signValue);
            resString = HttpPoster.post(url, params);
            DebugLog.d("getQR: " + resString);
            // HttpPoster returns "error" when the primary and any backup attempt both fail; that
            // maps to code -1 with no msg or data.
            if ("error".equals(resString)) {
                DebugLog.e("getQR: " + resString);
                orderResponse.setCode(-1);
                return orderResponse;
            }
            jsonObj = new JSONObject(resString);
            // optInt and optString give 0 and "" for missing keys, so a reply without "code"
            // yields code 0.
            orderResponse.setCode(jsonObj.optInt("code"));
            orderResponse.setMsg(jsonObj.optString("msg"));
            JSONObject jsonObject = jsonObj.optJSONObject("data");
            // "data" is optional; without it the response carries no OrderData.
            if (jsonObject != null) {
                OrderResponse.OrderData orderData = new OrderResponse.OrderData();
                orderData.setUrl(jsonObject.optString("url"));
                orderResponse.setData(orderData);
            }

        } catch (Exception e) {
            // A non-JSON reply ends up here, leaving the response with only the fields set so far.
            DebugLog.e(e.toString());
        }
        return orderResponse;
    }

    public static void setCount(int count1) {
        count = count1;
    }

    /**
     * 上报错误日志
     */
    public static void reportError(Context context, String channel, String msgg) {
        try {
            // Counting happens before sending, so the cap in HttpPoster also covers failures of
            // this report's own post.
            count++;
            String url = "http://api.paystats.example/api/down/pay_comlogs.php";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("chanel", channel);
            params.put("brandname", DeviceInfo.getBrand());
            params.put("nmac", DeviceInfo.getEthernetMac());
            params.put("devid", DeviceInfo.getDeviceFingerprint(context));
            params.put("packagename", context.getPackageName());
            params.put("vname", DeviceInfo.getAppVersion(context));
            params.put("msg", msgg);
            params.put("deviceEid", DeviceUtils.getDeviceIdByHardware(context));
            params.put("cdn", DeviceInfo.getPingResult());
            params.put("mmac", DeviceInfo.getWifiMac(context));
            params.put("devicename", DeviceInfo.getModel());
            DebugLog.e("statisticGetMsg", "错误上报");
            // Goes through HttpPoster.post, so a failed report can trigger a backup retry and a
            // further report while count is below 3.
            HttpPoster.post(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求计时上报
     */
    public static void reportTiming(String appid, String pid, String devid, String timeall, String timingbefore, String verifyBegintime, String verifyEndtime, String verifyTotaltime) {
        // The reply, including "error", is ignored. The call blocks the caller's thread for up to
        // the connect and read timeouts of each attempt.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appidkey", appid);
        params.put("usre_no", devid);
        params.put("pid", pid);
        params.put("request_time", timeall);
        params.put("request_sent", timingbefore);
        params.put("waiting_start", verifyBegintime);
        params.put("waiting_end", verifyEndtime);
        params.put("response_time", verifyTotaltime);
        HttpPoster.post(PayConfig.timingUrl, params);
    }
}
