package com.common.business.bizenum;

/**
 * 微信授权的用途，由 WxAuthParams 携带
 */
public enum WXActionEnum {
}
