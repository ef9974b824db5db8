package com.common.business.queue;

import java.util.LinkedList;

/**
 * Shows queued dialogs one at a time. showNext() shows the head of the queue and holds the rest
 * back until the shown dialog's owner calls interuptShow(false) once it is closed.
 */
public class DialogQueue {

    private static volatile DialogQueue sInstance;

    private final LinkedList<BaseDialog> mQueue = new LinkedList<>();
    /**
     * True while a dialog taken from the queue is on screen.
     */
    private boolean mInterupt = false;

    private DialogQueue() {
    }

    public static DialogQueue getInstance() {
        if (sInstance == null) {
            synchronized (DialogQueue.class) {
                if (sInstance == null) {
                    sInstance = new DialogQueue();
                }
            }
        }
        return sInstance;
    }

    public synchronized void add(BaseDialog dialog) {
        if (dialog != null && !mQueue.contains(dialog)) {
            mQueue.offer(dialog);
        }
    }

    public void showNext() {
        BaseDialog next;
        synchronized (this) {
            if (mInterupt) {
                return;
            }
            next = mQueue.poll();
            if (next == null) {
                return;
            }
            mInterupt = true;
        }
        next.showSuspend();
    }

    public synchronized void interuptShow(boolean interupt) {
        mInterupt = interupt;
    }

    /**
     * Drops every waiting dialog, e.g. when the screen they belong to goes away.
     */
    public synchronized void clear() {
        mQueue.clear();
        mInterupt = false;
    }
}
