package com.evtebex.main.ui.view.chat;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.bean.user.UserDetail;

/**
 * The partner's info panel on a call screen (video or voice). ChatUIManager initialises it once
 * and then feeds it the call time and the microphone state.
 */
public interface IUserInfoView {

    void init(BaseActivity activity, String roomNumber, UserDetail user);

    void setMicrophoneOffVisible(boolean isVisible);

    void updateChatTime(String chatTime);

    /**
     * The partner has become a friend during the call.
     */
    void becomeFriend();
}
