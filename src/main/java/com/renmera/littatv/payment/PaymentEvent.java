/*
 * Event-bus message that carries a payment status code and, optionally, the order data.
 * PaymentService posts COMPLETE after a successful payment and reacts to QR_COMPLETE_PUSH as a
 * pushed success.
 */
package com.renmera.littatv.payment;

public class PaymentEvent {

    public static final int WAIT_PAY = 0;

    public static final int CANCEL = 1; // 取消

    public static final int COMPLETE = 9; // 完成
    
    public static final int QR_COMPLETE_PUSH = 10001; // 二维码支付成功push接收
    
    /**
     * The -1 default is always replaced, because the only constructor sets status.
     */
    private int status = -1;
    
    private OrderStatusResponse.OrderStatusData paySuccessBean;
    
    public PaymentEvent(int status) {
        this.status = status;
    }

    public OrderStatusResponse.OrderStatusData getPaySuccessBean() {
        // Never returns null. Without attached data, it returns a new empty OrderStatusData whose
        // fields hold their defaults, so PaymentService can read fields directly.
        return paySuccessBean == null ? new OrderStatusResponse.OrderStatusData() : paySuccessBean;
    }

    public void setPaySuccessBean(OrderStatusResponse.OrderStatusData paySuccessBean) {
        this.paySuccessBean = paySuccessBean;
    }

    public int getStatus() {
        return status;
    }

}
