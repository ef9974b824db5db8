/*
 * Response bean for an order status query, with a nested data object holding the order's number,
 * prices, times, status and owner fields.
 */
package com.renmera.littatv.payment;

import com.renmera.net.model.CommonResponse;

public class OrderStatusResponse extends CommonResponse {

    /**
     * Fixes the serialized class version, so stored instances stay readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 462409584920959282L;

    public OrderStatusData data;

    public static class OrderStatusData {

        public Long id;
        public String orderNo;
        public Integer expire;
        public Integer orderPrice;
        public Integer factPrice;
        public Integer sourceType;
        public String name;
        public Object remark;
        public String notifyUrl;
        public Object successUrl;
        /**
         * A primitive int, so it reads 0 when never set, while the boxed fields stay null.
         */
        public int status;
        public Object payTime;
        public String endTime;
        public Integer ctime;
        public Long mtime;
        public Integer userId;
        public Integer useBonus;
        public Object shopNo;
    }

}
