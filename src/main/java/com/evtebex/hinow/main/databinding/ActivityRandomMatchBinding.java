/*
 * Holds the random-match screen's views. The constructor receives seven views that a subclass has
 * already found and keeps them in public final fields. It passes the binding component, root and
 * observed-field count on to ViewDataBinding. ActivityRandomMatchBindingImpl supplies these views
 * from its lookup array.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.view.chat.HiNowChatUI;
import com.evtebex.hinow.main.view.chat.match.MatchPreviewLayout;

public abstract class ActivityRandomMatchBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout blurLayout;
    @NonNull
    public final TextView blurTipTv;
    @NonNull
    public final HiNowChatUI chatUi;
    @NonNull
    public final CardView localVideoContainer;
    @NonNull
    public final MatchPreviewLayout matchPreviewLayout;
    @NonNull
    public final FrameLayout remoteVideoContainer;
    @NonNull
    public final TextView removeBlurTv;

    /**
     * Fields are assigned in parameter order, so callers must pass views in exactly this order;
     * blurTipTv and removeBlurTv share a type, and swapping them would still compile.
     */
    protected ActivityRandomMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout blurLayout, TextView blurTipTv, HiNowChatUI chatUi, CardView localVideoContainer,
            MatchPreviewLayout matchPreviewLayout, FrameLayout remoteVideoContainer, TextView removeBlurTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurLayout = blurLayout;
        this.blurTipTv = blurTipTv;
        this.chatUi = chatUi;
        this.localVideoContainer = localVideoContainer;
        this.matchPreviewLayout = matchPreviewLayout;
        this.remoteVideoContainer = remoteVideoContainer;
        this.removeBlurTv = removeBlurTv;
    }
}
