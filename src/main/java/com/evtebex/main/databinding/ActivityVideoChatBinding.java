package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Base binding for the video chat layout. It exposes the views as final fields, filled in by a
 * subclass through the constructor.
 */
public abstract class ActivityVideoChatBinding extends ViewDataBinding {

    /**
     * A ViewStubProxy wraps a ViewStub. Its view exists only after inflation, so check isInflated
     * before using getRoot or getBinding.
     */
    @NonNull
    public final ViewStubProxy chatStub;
    @NonNull
    public final FrameLayout localVideoContainer;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final ViewStubProxy overlayStub;
    @NonNull
    public final ViewStubProxy giftStub;
    @NonNull
    public final ViewStubProxy localVideoStub;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout remoteVideoContainer;
    @NonNull
    public final ViewStubProxy remoteVideoBackgroundStub;
    @NonNull
    public final ViewStubProxy remoteVideoStub;
    @NonNull
    public final ViewStubProxy toolbarStub;

    /**
     * _localFieldCount is the number of observed objects the subclass registers, passed on to
     * ViewDataBinding.
     */
    protected ActivityVideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewStubProxy chatStub
            , FrameLayout localVideoContainer
            , ImageView menuButton
            , ViewStubProxy overlayStub
            , ViewStubProxy giftStub
            , ViewStubProxy localVideoStub
            , ImageView closeButton
            , FrameLayout remoteVideoContainer
            , ViewStubProxy remoteVideoBackgroundStub
            , ViewStubProxy remoteVideoStub
            , ViewStubProxy toolbarStub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatStub = chatStub;
        this.localVideoContainer = localVideoContainer;
        this.menuButton = menuButton;
        this.overlayStub = overlayStub;
        this.giftStub = giftStub;
        this.localVideoStub = localVideoStub;
        this.closeButton = closeButton;
        this.remoteVideoContainer = remoteVideoContainer;
        this.remoteVideoBackgroundStub = remoteVideoBackgroundStub;
        this.remoteVideoStub = remoteVideoStub;
        this.toolbarStub = toolbarStub;
    }
}
