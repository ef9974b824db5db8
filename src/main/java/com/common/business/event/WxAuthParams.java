/*
 * Carries an action enum value, optional openId and unionId strings, and a map of extra string
 * parameters that is created only when first needed.
 */
package com.common.business.event;

import com.common.business.bizenum.WXActionEnum;

import java.util.HashMap;

/**
 * 授权传参
 */
public class WxAuthParams {
    public WXActionEnum actionEnum;
    public String openId;
    public String unionId;
    public HashMap<String, String> map;

    public WxAuthParams(WXActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }

    public WxAuthParams(WXActionEnum actionEnum, String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
        this.actionEnum = actionEnum;
    }

    /**
     * Creates the map on the first put, so map stays null until then. A repeated key replaces its
     * earlier value.
     */
    public void put (String key, String value){
        if (null == map) {
            map = new HashMap<>();
        }

        map.put(key, value);
    }
}
