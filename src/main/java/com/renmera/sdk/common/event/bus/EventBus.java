/*
 * Wraps greenrobot's default EventBus as one app-wide instance, so all code here posts to and
 * subscribes on the same bus. register and unregister check the current state first, so repeated
 * or unmatched calls do nothing instead of reaching the library.
 */
package com.renmera.sdk.common.event.bus;

/**
 * 应用内唯一的事件总线，基于 greenrobot EventBus 的默认实例
 */
public class EventBus {

    private static final EventBus sInstance = new EventBus();

    private final org.greenrobot.eventbus.EventBus mBus = org.greenrobot.eventbus.EventBus.getDefault();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return sInstance;
    }

    /**
     * A subscriber registers once; a second call leaves it as it is.
     */
    public void register(Object subscriber) {
        if (!mBus.isRegistered(subscriber)) {
            mBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (mBus.isRegistered(subscriber)) {
            mBus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        mBus.post(event);
    }

    public void postSticky(Object event) {
        mBus.postSticky(event);
    }

    /**
     * Returns the library's answer: true when that sticky event was held and removed.
     */
    public boolean removeStickyEvent(Object event) {
        return mBus.removeStickyEvent(event);
    }
}
