/*
 * Declares a single no-argument callback, riskControlResume, for listeners to implement.
 */
package com.common.business.riskcontrol;

/**
 * 风控拦截监听器
 */
public interface RiskControlListener {

    void riskControlResume();
}
