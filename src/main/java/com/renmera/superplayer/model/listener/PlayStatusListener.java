package com.renmera.superplayer.model.listener;

/**
 * Called when the player leaves full-screen course play (exit or course complete).
 */
public interface PlayStatusListener {

    void onCoursePlayFinished();
}
