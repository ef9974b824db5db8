package com.renmera.net;

/**
 * Handler message codes; each value must stay distinct.
 */
public interface HandlerMessages {
    static final int MSG_SHOW_LOADING_DIALOG = 0x00;
    static final int MSG_DISMISS_LOADING_DIALOG = 0x01;
    static final int MSG_SHOW_NORMAL_DIALOG = 0x02;
    static final int MSG_DISMISS_NORMAL_DIALOG = 0x03;
    static final int MSG_HANDLER_RESULT = 0x04;
    static final int MSG_HANDLE_ACTION = 0x05;
    static final int MSG_HANDLER_EXCEPTION = 0x06;
    static final int MSG_HANDLER_ON_FAILED = 0x07;

}
