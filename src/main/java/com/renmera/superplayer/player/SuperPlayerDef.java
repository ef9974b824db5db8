package com.renmera.superplayer.player;

/**
 * Player states and stream types shared by SuperPlayerView and its controller.
 */
public class SuperPlayerDef {

    public enum PlayerState {
        PLAYING,
        PAUSE,
        LOADING,
        END,
        FIRSTINFLATE
    }

    public enum PlayerType {
        VOD,
        LIVE,
        LIVE_SHIFT
    }
}
