package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Reply of the Qiniu upload-token request.
 */
public class QiTokenResult extends CommonResponse {

    private static final long serialVersionUID = 1L;
}
