/*
 * Models the reply to the ad slot request: a common response whose data holds a slot's name and
 * description and its list of ads, each with an image, jump links, a type, a name and a display
 * time.
 */
package com.renmera.littatv.entry;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class AdvertiseInfoResponse extends CommonResponse implements Serializable {

    public AdvertiseInfoResponseBean data;


    public static class AdvertiseInfoResponseBean implements Serializable {
        public String desc;
        public String name;
        public List<AdvertiseInfoBean> ads;

        public static class AdvertiseInfoBean implements Serializable {
            public String adJumpUrl;
            public String adType;
            public String adImg;
            public int displayTime;
            public String adName;
            public String vipJumpUrl;

            /**
             * Fixed serialization ids keep serialized instances readable while the fields stay
             * compatible.
             */
            private static final long serialVersionUID = 4537798851559927619L;
        }

        private static final long serialVersionUID = -2197812899158777469L;
    }


    private static final long serialVersionUID = 2025647960708209100L;
}
