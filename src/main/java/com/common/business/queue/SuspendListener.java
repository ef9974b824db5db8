/*
 * Declares a pair of callbacks, showSuspend and dismissSuspend, for implementers to handle.
 */
package com.common.business.queue;

public interface SuspendListener {
    void showSuspend();

    void dismissSuspend();
}
