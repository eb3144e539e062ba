// Stand-in for GSYVideoPlayer's player.SystemPlayerManager (library not served): the choice of
// Android's own MediaPlayer as the decoder, which is what the stand-in player uses.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
