/*
 * Wraps a single URL string in a public field set by the constructor.
 */
package com.common.business.event;

public class WebUrlBean {

    public String url;

    public WebUrlBean(String url) {
        this.url = url;
    }
}
