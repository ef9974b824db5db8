package com.renmera.superplayer.player;

/**
 * Player engine settings, set once before the player view is created.
 */
public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    /**
     * 是否开启硬件加速
     */
    public boolean enableHWAcceleration = true;

    /**
     * 渲染模式
     */
    public int renderMode = 0;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
