package com.common.business.bean;

import java.io.Serializable;

/**
 * The WeChat user kept by UserInfoManager (stored with Java serialization).
 */
public class WXUserInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
