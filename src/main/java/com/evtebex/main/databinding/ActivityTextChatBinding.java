/*
 * Declares the text chat screen's eleven view references and four bindable variables, leaving the
 * setters to a subclass. The gift panel is held as a ViewStubProxy rather than as a plain view, so
 * code reaches it through the proxy. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding, then stores the views in field order. The variables keep
 * the last values passed to the setters, and as Bindable fields their changes can be announced by
 * property id.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.ui.view.AudioRecorder;

/**
 * Views of layout activity_text_chat that the code uses by id, and its variables.
 */
public abstract class ActivityTextChatBinding extends ViewDataBinding {
    @NonNull
    public final TextView aliasText;

    @NonNull
    public final AudioRecorder audioRecorder;

    @NonNull
    public final ImageView callButton;

    @NonNull
    public final ViewStubProxy giftViewStub;

    @NonNull
    public final EditText messageEdit;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView navigationIcon;

    @NonNull
    public final ImageView pictureButton;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final ImageView videoButton;

    @Bindable
    protected Activity mActivity;

    @Bindable
    protected Integer mUnreadCount;

    @Bindable
    protected UserDetail mUser;

    @Bindable
    protected String mUsername;

    /**
     * Arguments are assigned by position; six of them are ImageViews, so the subclass's call must
     * match this order exactly, or the wrong buttons are stored without a compile error.
     */
    protected ActivityTextChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView aliasText
            , AudioRecorder audioRecorder
            , ImageView callButton
            , ViewStubProxy giftViewStub
            , EditText messageEdit
            , RecyclerView messageList
            , ImageView moreButton
            , ImageView navigationIcon
            , ImageView pictureButton
            , ImageView sendButton
            , ImageView videoButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasText = aliasText;
        this.audioRecorder = audioRecorder;
        this.callButton = callButton;
        this.giftViewStub = giftViewStub;
        this.messageEdit = messageEdit;
        this.messageList = messageList;
        this.moreButton = moreButton;
        this.navigationIcon = navigationIcon;
        this.pictureButton = pictureButton;
        this.sendButton = sendButton;
        this.videoButton = videoButton;
    }

    public abstract void setActivity(@Nullable Activity activity);

    public abstract void setUnreadCount(@Nullable Integer unreadCount);

    public abstract void setUser(@Nullable UserDetail user);

    public abstract void setUsername(@Nullable String username);
}
