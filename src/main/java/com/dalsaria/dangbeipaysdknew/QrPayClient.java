package com.dalsaria.dangbeipaysdknew;

import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.model.OrderResponse;
import com.dalsaria.dangbeipaysdknew.util2.DebugLog;
import com.dalsaria.dangbeipaysdknew.util2.PayRequests;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the pay server for the pay QR code of an order. The request runs off the main thread;
 * the callback gets data.url when the server answers code 0 with a url, else the error message.
 */
public class QrPayClient {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void getPayQRInfo(final String order, final String pid, final String pname, final String pdesc,
                                    final String appidkey, final String return_url, final String is_contract,
                                    final String total_fee, final String extra, final String channel,
                                    final String usernick, final String sign, final QrPayCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OrderResponse response = PayRequests.createOrder(order, pid, pname, pdesc, appidkey, return_url,
                        is_contract, total_fee, extra, channel, usernick, sign);
                if (response.getCode() == 0 && response.getData() != null
                        && !TextUtils.isEmpty(response.getData().getUrl())) {
                    callback.onCallBack(response.getData().getUrl());
                } else {
                    DebugLog.e("getPayQRInfo: " + response.getCode() + " " + response.getMsg());
                    callback.onCallError(TextUtils.isEmpty(response.getMsg()) ? "error" : response.getMsg());
                }
            }
        });
    }
}
