/*
 * Holds typed references to the voice chat screen: the root FrameLayout, a clearScreenLayout
 * frame, two icon views, and five ViewStubProxy wrappers for parts inflated on demand.
 * ActivityVoiceChatBindingImpl supplies all of them through the protected constructor, which
 * stores them in public final fields. A proxy field is never null, but the view behind it exists
 * only once its stub has been inflated.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityVoiceChatBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy chatTextViewStub;
    @NonNull
    public final FrameLayout clearScreenLayout;
    @NonNull
    public final ImageView endChatIcon;
    @NonNull
    public final ViewStubProxy giftViewStub;
    @NonNull
    public final ImageView restoreScreenIcon;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ViewStubProxy svgaViewStub;
    @NonNull
    public final ViewStubProxy voiceBottomMenuViewStub;
    @NonNull
    public final ViewStubProxy voiceUserInfoViewStub;

    /**
     * Parameters are in field-name order. _localFieldCount goes to ViewDataBinding and is 0 from
     * the subclass, since nothing here is observed.
     */
    protected ActivityVoiceChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubProxy chatTextViewStub
        , FrameLayout clearScreenLayout
        , ImageView endChatIcon
        , ViewStubProxy giftViewStub
        , ImageView restoreScreenIcon
        , FrameLayout rootLayout
        , ViewStubProxy svgaViewStub
        , ViewStubProxy voiceBottomMenuViewStub
        , ViewStubProxy voiceUserInfoViewStub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTextViewStub = chatTextViewStub;
        this.clearScreenLayout = clearScreenLayout;
        this.endChatIcon = endChatIcon;
        this.giftViewStub = giftViewStub;
        this.restoreScreenIcon = restoreScreenIcon;
        this.rootLayout = rootLayout;
        this.svgaViewStub = svgaViewStub;
        this.voiceBottomMenuViewStub = voiceBottomMenuViewStub;
        this.voiceUserInfoViewStub = voiceUserInfoViewStub;
    }
}
