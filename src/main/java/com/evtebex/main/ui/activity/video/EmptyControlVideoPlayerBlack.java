/*
 * A video player built on the GSY standard player that uses its own layout resource and ignores
 * double taps. After the base class has handled a surface drag, it clears the seek, volume and
 * brightness flags, so dragging on the video changes none of them.
 */
package com.evtebex.main.ui.activity.video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tv.hinow.mobile.R;

/**
 * @Description 空的控制布局
 */

public class EmptyControlVideoPlayerBlack extends StandardGSYVideoPlayer {

    public EmptyControlVideoPlayerBlack(Context context) {
        super(context, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_control_video_player;
    }

    @Override
    protected void touchDoubleUp() {
        // 什么都不做
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base logic runs first and may set the three flags from the drag. Clearing them
        // afterwards is what turns the gestures off.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }
}
