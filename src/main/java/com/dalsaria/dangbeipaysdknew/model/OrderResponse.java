package com.dalsaria.dangbeipaysdknew.model;

/**
 * Answer of the pay server's create-order request: code (0 = success), msg and data.url, the
 * text of the pay QR code.
 */
public class OrderResponse {

    private int code;
    private String msg;
    private OrderData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
