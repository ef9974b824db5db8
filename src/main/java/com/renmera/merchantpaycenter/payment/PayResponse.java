/*
 * Plain data holder for a payment reply. The top-level code, message, page and success strings
 * wrap a PayData object, which holds the pay and trade numbers, channel, amounts, status and error
 * details. PayData in turn holds an AppExtra object with a code URL, pay number and notify URL.
 */
package com.renmera.merchantpaycenter.payment;

public class PayResponse {

    public String code;
    public PayData data;
    public String msg;
    public String page;
    public String success;

    public static class PayData {

        public String success;
        public String unionPayNo;
        public String payNo;
        public String outTradeNo;
        public String channelKey;
        public String channelName;
        public String statusDesc;
        public String subject;
        public Integer amount;
        public Integer payedAmount;
        public Integer totalAmount;
        public String status;
        public Integer errCode;
        public String errMsg;
        public String resultUrl;
        public AppExtra appExtra;

        public static class AppExtra {

            public String codeUrl;
            public String payNo;
            public String notifyUrl;
        }
    }
}
