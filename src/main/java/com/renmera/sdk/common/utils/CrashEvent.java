/*
 * Carries the text of one saved crash report, which CrashHelper posts as a sticky event.
 */
package com.renmera.sdk.common.utils;

/**
 * 上次运行崩溃的描述，由 CrashHelper 发出
 */
public class CrashEvent {

    public String crashDesc;

    public CrashEvent(String crashDesc) {
        this.crashDesc = crashDesc;
    }
}
