// Stand-in for Agora RTC's video.VideoCanvas (the served SDK 3.4.0 lacks classes the program uses
// and needs native code): the view that shows one user's video.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
