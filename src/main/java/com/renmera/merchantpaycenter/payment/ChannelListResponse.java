/*
 * Plain data holders for a JSON reply that lists the payment channels for an order. There is no
 * logic or validation, and boxed fields default to null, so readers must null-check. The outer
 * object carries the code, message and page. Its nested data object carries the order amounts and
 * status, a usable-bonus summary, the list of channel entries, a separate balance channel option
 * and several channel name strings.
 */
package com.renmera.merchantpaycenter.payment;

import java.util.List;

public class ChannelListResponse {

    public String code;
    public ChannelListData data;
    public String msg;
    public String page;

    public static class ChannelListData {

        public Integer balance;
        public Integer ctime;
        public Integer factPrice;
        public Integer invalidTime;
        public String orderNo;
        public Integer orderPrice;
        public Integer orderStatus;
        public PayAmountMap payAmountMap;
        public String url;
        public UsableBonus usableBonusResp;
        /**
         * One entry per offered channel; each entry pairs key and value strings with its display
         * text, icon, discount and rank.
         */
        public List<ChannelItem> list;
        public ChannelOption balancePaymentChannel;
        public String smkChannel;
        public String balanceChannel;
        public String applePayChannel;
        public String upacpChannel;
        public String cmbChannel;
        public String ccbChannel;

        public static class PayAmountMap {

            public Integer lKPAY_ALIPAY_WAP;
        }

        public static class UsableBonus {

            public Integer lockAmount;
            public Integer usableAmount;
            public String bonusLocks;
            public String bonusSubs;
        }

        public static class ChannelItem {

            public String allowCombined;
            public String callLekePayment;
            public String describe;
            public String discountAmount;
            public String discountId;
            public String discountName;
            public String icon;
            public String key;
            public Integer percentOff;
            public Integer rank;
            public String value;
            public List<?> tags;
        }

        /**
         * Shares its field names with ChannelItem, but several types differ: discountAmount and
         * discountId are Integer here and String there, percentOff is Double versus Integer, and
         * rank and tags are Strings. Values cannot be copied between the two classes field by
         * field without conversion.
         */
        public static class ChannelOption {
            public String allowCombined;
            public String callLekePayment;
            public String describe;
            public Integer discountAmount;
            public Integer discountId;
            public String discountName;
            public String icon;
            public String key;
            public Double percentOff;
            public String rank;
            public String tags;
            public String value;
        }
    }
}
