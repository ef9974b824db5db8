package com.renmera.littatv.main.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 首页白名单参数
 */

public class WhiteListFilterBean extends CommonResponse {
    private static final long serialVersionUID = -6625312437839436171L;

    private FilterParam data;

    public FilterParam getData() {
        return data;
    }

    /**
     * Device types whose hardware decoding is known to fail (checked by SuperPlayerViewUtil.checkDeviceDecode).
     */
    public static class FilterParam {
        private List<String> deviceTypes;

        public List<String> getDeviceTypes() {
            return deviceTypes;
        }
    }
}
