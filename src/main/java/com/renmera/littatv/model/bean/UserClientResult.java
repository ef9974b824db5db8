/*
 * Response bean that extends CommonBean and adds one ClientInfo payload, which holds a client
 * string and a plateform string behind plain getters and setters.
 */
package com.renmera.littatv.model.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

public class UserClientResult extends CommonBean implements Serializable {

    private ClientInfo data;

    public ClientInfo getData() {
        return data;
    }

    public void setData(ClientInfo data) {
        this.data = data;
    }

    /**
     * Also Serializable, so that a UserClientResult with data set can be serialized as a whole.
     */
    public static class ClientInfo implements Serializable {

        private String client;
        private String plateform;

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getPlateform() {
            return plateform;
        }

        public void setPlateform(String plateform) {
            this.plateform = plateform;
        }
    }
}
