/*
 * Declares one callback, closeClick, that implementers handle when notified.
 */
package com.common.business.queue;

public interface CloseClickListener {
    void closeClick();
}
