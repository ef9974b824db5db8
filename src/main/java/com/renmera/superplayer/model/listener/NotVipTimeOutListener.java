package com.renmera.superplayer.model.listener;

/**
 * Called when a non-member's trial time is used up.
 */
public interface NotVipTimeOutListener {

    void onNotVipTimeOut();
}
