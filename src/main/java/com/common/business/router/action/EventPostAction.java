/*
 * Forwards a routed URL to subscribers by posting a WebUrlBean that wraps it on the shared
 * EventBus; a null request posts nothing.
 */
package com.common.business.router.action;

import android.content.Context;

import com.common.business.event.WebUrlBean;
import com.common.business.router.RouterRequest;
import com.renmera.sdk.common.event.bus.EventBus;

public class EventPostAction extends BaseAction {

    public EventPostAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        if (request != null) {
            EventBus.getInstance().post(new WebUrlBean(request.getUrl()));
        }
    }
}
