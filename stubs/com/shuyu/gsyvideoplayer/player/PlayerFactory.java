// Stand-in for GSYVideoPlayer's player.PlayerFactory (library not served): which player manager
// the video players use. The stand-in player always plays through Android's MediaPlayer
// (SystemPlayerManager).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> manager) {
        if (manager != SystemPlayerManager.class) {
            throw new IllegalArgumentException("only SystemPlayerManager is available: " + manager);
        }
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
