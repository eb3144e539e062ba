/*
 * Holds public references to the video chat screen's views, so a subclass can supply them once and
 * the screen's code can use them directly. The frame containers and the switch-camera and hang-up
 * buttons exist at once, while each ViewStubProxy stands in for a stub whose layout appears only
 * after it is inflated.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityVideoChatBinding extends ViewDataBinding {

    /**
     * Views inside a ViewStubProxy can be reached through that proxy only after its stub is
     * inflated.
     */
    @NonNull
    public final ViewStubProxy chatTextRvViewstub;
    @NonNull
    public final FrameLayout localVideoContainer;
    @NonNull
    public final ImageView switchCameraButton;
    @NonNull
    public final ViewStubProxy giftViewstub;
    @NonNull
    public final ViewStubProxy localVideoViewstub;
    @NonNull
    public final ViewStubProxy remoteVideoViewstub;
    @NonNull
    public final ImageView hangUpButton;
    @NonNull
    public final FrameLayout remoteVideoContainer;
    @NonNull
    public final ViewStubProxy svgaViewstub;
    @NonNull
    public final ViewStubProxy videoBottomMenuViewstub;
    @NonNull
    public final ViewStubProxy videoUserInfoViewViewstub;

    /**
     * A subclass passes in each view it found in the layout, together with its count of observed
     * local fields, and this constructor stores each one in its field without checking it.
     */
    protected ActivityVideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewStubProxy chatTextRvViewstub
            , FrameLayout localVideoContainer
            , ImageView switchCameraButton
            , ViewStubProxy giftViewstub
            , ViewStubProxy localVideoViewstub
            , ViewStubProxy remoteVideoViewstub
            , ImageView hangUpButton
            , FrameLayout remoteVideoContainer
            , ViewStubProxy svgaViewstub
            , ViewStubProxy videoBottomMenuViewstub
            , ViewStubProxy videoUserInfoViewViewstub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTextRvViewstub = chatTextRvViewstub;
        this.localVideoContainer = localVideoContainer;
        this.switchCameraButton = switchCameraButton;
        this.giftViewstub = giftViewstub;
        this.localVideoViewstub = localVideoViewstub;
        this.remoteVideoViewstub = remoteVideoViewstub;
        this.hangUpButton = hangUpButton;
        this.remoteVideoContainer = remoteVideoContainer;
        this.svgaViewstub = svgaViewstub;
        this.videoBottomMenuViewstub = videoBottomMenuViewstub;
        this.videoUserInfoViewViewstub = videoUserInfoViewViewstub;
    }
}
