/*
 * Carries a payment status code, fixed when built, plus optional order status data that the getter
 * never returns as null.
 */
package com.renmera.littatv.payment;

public class PaymentStatusEvent {
    private int status = -1;
    public static final int WAIT_PAY = 0;
    public static final int CANCEL = 1;
    public static final int COMPLETE = 9;
    public static final int QR_COMPLETE_PUSH = 10001;

    private OrderStatusResponse.OrderStatusData paySuccessBean;

    public OrderStatusResponse.OrderStatusData getPaySuccessBean() {
        // With no data set, each call returns a new empty object, so callers need no null check
        // but edits to it are not kept.
        return paySuccessBean == null ? new OrderStatusResponse.OrderStatusData() : paySuccessBean;
    }

    public void setPaySuccessBean(OrderStatusResponse.OrderStatusData paySuccessBean) {
        this.paySuccessBean = paySuccessBean;
    }

    public PaymentStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
