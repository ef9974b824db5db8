/*
 * Carries a target tab index and an optional router URL, which stays null when the single-argument
 * constructor is used.
 */
package com.common.business.event;

/**
 * tab切换时传递的参数
 */
public class TabRouteParams {

    public TabRouteParams(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public TabRouteParams(int tabIndex, String routerUrl) {
        this.routerUrl = routerUrl;
        this.tabIndex = tabIndex;
    }

    public int tabIndex;
    public String routerUrl;
}
