/*
 * Server reply to goods-order creation; the payment screen reads its orderNo to continue.
 */
package com.renmera.littatv.payment;

import com.renmera.net.model.CommonResponse;

public class GoodsOrderResponse extends CommonResponse {

    public GoodsOrderData data;

    public static class GoodsOrderData {
        public String orderNo;
        public String orderStatus;
    }

}
