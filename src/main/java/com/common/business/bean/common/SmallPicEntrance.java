package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

/**
 * Reply of the exhibition booth request.
 */
public class SmallPicEntrance extends CommonResponse {

    private static final long serialVersionUID = 1L;
}
