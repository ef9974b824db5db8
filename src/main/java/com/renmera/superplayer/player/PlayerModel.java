package com.renmera.superplayer.player;

/**
 * What SuperPlayerView plays: the stream URL and the title shown in the controller.
 */
public class PlayerModel {

    public int appId;

    public String url;

    public String title;
}
