/*
 * Empty classes used as click, show and dismiss events, where the class type alone carries the
 * meaning.
 */
package com.common.business.event;

/**
 * 不携带参数的公共占位事件
 */
public class EventPlaceholders {

    public static class ClickPlaceholder {

    }

    public static class ShowPlaceholder {

    }

    public static class DismissPlaceholder {

    }
}
