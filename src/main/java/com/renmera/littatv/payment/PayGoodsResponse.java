/*
 * Gson model for the member-goods query answer. It extends CommonResponse and carries everything
 * in data: the goods header, its purchasable SKUs, the renewal channels and text or image fields
 * for the pay screen. Fields are public and filled by reflection. Any field the JSON omits stays
 * null, so boxed Integer fields can be null too.
 */
package com.renmera.littatv.payment;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class PayGoodsResponse extends CommonResponse {

    public PayGoodsData data;
    
    public static class PayGoodsData {
        
        public String              autoRenewAgreement;
        public String              goodsName;
        /**
         * The SKUs that PayCommodityAdapter shows as rows, one per element.
         */
        public List< GoodsSku >    goodsSkuResults;
        public String              tags;
        public String              renew;
        public String              member;
        public String              experienceMember;
        public java.util.List< ? > couponList;
        public String              privilegeImg;
        public String              goodsNo;
        public Integer             endTime;
        public String              memberAgreement;
        
        /**
         * The channels offered for renewal payment. Each entry's channelKey is a string channel
         * identifier.
         */
        public List< RenewChannel > renewChannelList;
        public String              nextPayMoney;
        public String              hasOtherMerchantMember;
        public String              showIdentityMsg;
        public String              detailImg1;
        public String              detailImg2;
        public String              detailImg3;
        public String              actionMsg;
        public Integer             actionCode;
        
        public static class RenewChannel {
            public String icon;
            public String channelKey;
            public String channelName;
            /**
             * The JSON key is "default", which is a Java keyword and cannot be a field name, so it
             * is mapped onto defaultX.
             */
            @SerializedName (value = "default")
            public String defaultX;
        }
        
        public static class GoodsSku {
            
            /**
             * Boxed, so it can be null. PaymentApi.createGoodsOrder and getDalsaRiaGoods take
             * skuId as a primitive int.
             */
            public Integer      skuId;
            public String       skuName;
            public List< String > couponIds;
            public String       remarkDetail;
            public String       activityId;
            /**
             * Both prices are numeric strings in cents. PayCommodityAdapter parses them to long
             * and divides by 100.0, and prefers activityPrice when it is non-empty.
             */
            public String       activityPrice;
            public String       sellPrice;
            public Integer      isAutoRenew;
            public String       discountAmount;
            public String       cornerName;
            /**
             * Empty or null hides the description line of the SKU row.
             */
            public String       describe;
            public String       applePaySkuId;
            public String       compositeCoupon;
            public String       days;
            public String       goodsNo;
            
            public String       remark;
        }
    }
}
