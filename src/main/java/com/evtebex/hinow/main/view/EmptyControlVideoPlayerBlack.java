/*
 * Video player with its own layout whose surface ignores drag gestures for seeking, volume and
 * brightness, and ignores double taps.
 */
package com.evtebex.hinow.main.view;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tv.hinow.mobile.R;

/**
 * Description: 视频播放
 */
public class EmptyControlVideoPlayerBlack extends StandardGSYVideoPlayer {

    public EmptyControlVideoPlayerBlack(Context context){
        super(context, true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_control_video_player_black;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //禁用滑动调节进度、音量和亮度
        mChangePosition = false;

        mChangeVolume = false;
        mBrightness = false;
    }

    //屏蔽双击暂停/播放
    @Override
    protected void touchDoubleUp() {
    }
}
