/*
 * Builds the RPC calls the pay flow makes to the LiveShowAppApi service at version v2. Each method
 * puts its arguments into a requestData map, nests that in postParams with an empty userId (except
 * the goods query for one channel) and posts it through the RequestFactory singleton, which
 * delivers the parsed result to the ApiCallback. createGoodsOrder and getOrderStatus return the
 * okhttp Call so callers can cancel it; PaymentService uses this to stop an in-flight status
 * query. Orders carry an orderChannel string chosen from the build flavor.
 */
package com.renmera.littatv.payment;

import com.common.business.api.RpcApiInfo;
import com.lantedor.sensordata.SensorsDataTracker;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PaymentApi {

    /**
     * 查询付费商品列表
     */
    public static void getPayGoods( final ApiCallback< PayGoodsResponse > callback ) {
        
        // Calls the remote method queryLiveMemberGoods. The result is parsed into
        // PayGoodsResponse, whose data.goodsSkuResults holds the SKUs.
        RpcApiInfo request = new RpcApiInfo("com.lefit.liveshow.api.front.LiveShowAppApi", "queryLiveMemberGoods", "v2");
        Map< String, Object > postParams = new HashMap<>();
        Map< String, Object > data = new HashMap<>();
        data.put("app", "android");
        postParams.put("userId", "");
        postParams.put("requestData", data);
        RequestFactory.getInstance().post(request, postParams, callback);
    }

    /**
     * 创建付费商品订单
     *
     * @param goodsNo         商品代码
     * @param skuId           skuId
     * @param couponIds       卡券id
     * @param activityId      活动id
     * @param buyType         购买类型
     */
    public static Call createGoodsOrder( String goodsNo, int skuId, List< String > couponIds, String activityId, int buyType, ApiCallback< GoodsOrderResponse > callback ) {
        
        RpcApiInfo request = new RpcApiInfo("com.lefit.liveshow.api.front.LiveShowAppApi", "payOrder", "v2");
        Map< String, Object > postParams = new HashMap<>();
        
        // Analytics properties from SensorsDataTracker travel with each order under extra, beside
        // requestData rather than inside it.
        Map< String, Object > extra = SensorsDataTracker.getInstance().getSensorAllParams();
        postParams.put("extra", extra);
        
        Map< String, Object > data = new HashMap<>();
        data.put( "goodsNo", goodsNo );
        data.put( "skuId", skuId );
        data.put( "couponIds", couponIds );
        data.put( "activityId", activityId );
        data.put( "buyType", buyType );
        // sourceType, channel and platformType are fixed constants, sent unchanged with every
        // order.
        data.put( "sourceType", 4 );
        data.put( "channel", "2-2.0-0.44-0.0-0.0" );
        // Chosen at call time from the build flavor, so every order from one build carries the
        // same value.
        data.put( "orderChannel", getOrderChannel() );
        data.put( "platformType", 2 );

        postParams.put( "userId", "" );
        postParams.put( "requestData", data );

        // The returned Call lets the caller cancel the order request.
        return RequestFactory.getInstance().post( request, postParams, callback );
    }
    
    /**
     * 查询订单状态
     *
     * @param orderNo  订单编号
     */
    public static Call getOrderStatus( String orderNo, ApiCallback< OrderStatusResponse > callback ) {
        
        RpcApiInfo request = new RpcApiInfo( "com.lefit.liveshow.api.front.LiveShowAppApi", "getOrderInfo", "v2" );
        Map< String, Object > postParams = new HashMap<>();
        Map< String, Object > data = new HashMap<>();
        data.put("orderNo", orderNo);
        postParams.put("userId", "");
        postParams.put("requestData", data);

        // PaymentService keeps this Call and cancels it when polling restarts, stops or gets a
        // push result.
        return RequestFactory.getInstance().post( request, postParams, callback );
    }

    /**
     * 获取当贝商品
     *
     * @param skuId           sku-id
     */
    public static void getDalsaRiaGoods( int skuId, final ApiCallback< String > callback ) {
        
        RpcApiInfo request = new RpcApiInfo("com.lefit.liveshow.api.front.LiveShowAppApi", "queryDbGoods", "v2");
        Map< String, Object > postParams = new HashMap<>();
        Map< String, Object > data = new HashMap<>();
        data.put("skuId", skuId);
        // Only requestData is sent, with no userId entry. The callback receives the raw response
        // body as a String.
        postParams.put("requestData", data);

        RequestFactory.getInstance().post(request, postParams, callback);
    }
    
    // 下单时传入的渠道
    private static String getOrderChannel() {
        // Order matters: the Dalsaria sub-variants must be checked before isDalsaRia, or they would
        // all report order.tv.dalsaria.
        if( FlavorUtils.isDalsaRiaPptv() ) {
            return "order.tv.dalsaria.pptv";
        }
        if( FlavorUtils.isDalsaRiaSony() ) {
            return "order.tv.dalsaria.sony";
        }
        if( FlavorUtils.isDalsaRiaDianshijia() ) {
            return "order.tv.dalsaria.dianshijia";
        }
        if( FlavorUtils.isDalsaRiaSamSungPay() ) {
            return "order.tv.dalsaria.samsungpay";
        }
        if( FlavorUtils.isDalsaRia() ) {
            return "order.tv.dalsaria";
        }
        // After those checks, the remaining flavors are tested one by one and the first true check
        // decides the string.
        if( FlavorUtils.isAli() ) {
            return "order.tv.ali";
        }
        if( FlavorUtils.isXiaomi() ) {
            return "order.tv.xiaomi";
        }
        if( FlavorUtils.isLantedorSharp() ) {
            return "order.tv.xiapu";
        }
        if( FlavorUtils.isChangHong() ) {
            return "order.tv.changhong";
        }
        if( FlavorUtils.isHuanWang() ) {
            return "order.tv.huanwang";
        }
        if( FlavorUtils.isJianGuo() ) {
            return "order.tv.jianguo";
        }
        if( FlavorUtils.isXiaoPai() ) {
            return "order.tv.xiaobai";
        }
        if( FlavorUtils.isFengXing() ) {
            return "order.tv.fengxing";
        }
        if( FlavorUtils.isFengMi() ) {
            return "order.tv.fengmi";
        }
        // Any device that matches none of the checks above orders as order.tv.lantedor.
        return "order.tv.lantedor";
    }
}
