/*
 * Carries a router URL in a public field that can also be read and written through the getter and
 * setter. The no-argument constructor leaves it null.
 */
package com.common.business.event;

/**
 * 提供router相关的Bean类
 */
public class RouterBeans {
    /**
     * url路由的bean类
     */
    public static class RouterUrlBean {
        public String routerUrl;

        public RouterUrlBean() {

        }

        public RouterUrlBean(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }
    }
}
