package com.renmera.littatv.retry;

/**
 * 重试间隔规则
 */
public interface RetryDelayPolicy {

    /**
     * 获取重试间隔时间
     */
    long computeSleepTime(RetryContext context);
}
