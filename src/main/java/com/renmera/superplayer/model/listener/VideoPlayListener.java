package com.renmera.superplayer.model.listener;

/**
 * One-shot callback for the first rendered frame of a video.
 */
public interface VideoPlayListener {

    void onPlaying();
}
