package com.common.business.event;

/**
 * A permission request that failed; home reports its cause to Bugly.
 */
public class PermissionErrorEvent {
    public Throwable e;
}
