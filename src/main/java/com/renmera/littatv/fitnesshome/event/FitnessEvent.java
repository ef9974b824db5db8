/*
 * Event that carries an int type, for which three constants are defined here, and an optional
 * Bundle payload.
 */
package com.renmera.littatv.fitnesshome.event;

import android.os.Bundle;

/**
 * 运动事件
 */

public class FitnessEvent {

    public final static int EVENT_TYPE_GO_TOP_CLICK = 100;
    public final static int EVENT_TYPE_ROUTER_TAB = 101;
    public static final int EVENT_TYPE_DISMISS_AD_DIALOG = 102;

    private Bundle bundle;

    private int type; //事件类型

    public FitnessEvent() {
    }

    public FitnessEvent(int type) {
        this.type = type;
    }

    public Bundle getBundle() {
        // Never returns null, but an unset bundle yields a new empty Bundle that is not stored, so
        // values put into it are not kept.
        return bundle == null ? new Bundle() : bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
