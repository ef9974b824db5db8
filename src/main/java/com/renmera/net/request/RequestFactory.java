/*
 * Hands out request senders. Each call builds a new instance, so callers get no shared sender
 * state from this class.
 */
package com.renmera.net.request;

import com.renmera.net.ApiRequestDelegate;
import com.renmera.net.callbackwithtimestamp.TimeStampPoster;
import com.renmera.net.callbackwithtimestamp.TimeStampRequestSender;

public class RequestFactory {
    public static RequestService getInstance(){
        return new ApiRequestDelegate();
    }

    public static TimeStampPoster getWithResponseTimeInstance(){
        return new TimeStampRequestSender();
    }
}
