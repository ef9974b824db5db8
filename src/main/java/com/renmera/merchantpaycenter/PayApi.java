/*
 * Posts two payment-gateway JSON-RPC requests through RequestFactory and returns the resulting
 * okhttp Call. Both wrap their fields in a requestData map beside an empty userId. One sends only
 * orderNo to method paymode; the other adds channelKey and useCombinedPay false to method payment.
 */
package com.renmera.merchantpaycenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import com.renmera.merchantpaycenter.payment.ChannelListResponse;
import com.renmera.merchantpaycenter.payment.PayResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;

public class PayApi {

    public static Call getPayMode(String orderNo, ApiCallback<ChannelListResponse> callback) {
        // RpcApiInfo builds the path
        // lens/conduct/app/rpc/v2/com.lefit.consumer.api.payment.PaymentGatewayJsonrpc/paymode
        // from these three arguments.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.consumer.api.payment.PaymentGatewayJsonrpc",
                "paymode", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("orderNo", orderNo);
        params.put("userId", "");
        params.put("requestData", requestData);
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call createPayOrder(String orderNo, String channelKey, ApiCallback<PayResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.consumer.api.payment.PaymentGatewayJsonrpc",
                "payment", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("orderNo", orderNo);
        requestData.put("channelKey", channelKey);
        // Sent as false on every call.
        requestData.put("useCombinedPay", false);
        params.put("userId", "");
        params.put("requestData", requestData);
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }
}
