/*
 * Starts a one-to-one call by asking the server for a room and handing that room to the UI through
 * the chatRoom LiveData. startCall checks its preconditions in a fixed order. A chat restriction
 * stops it with a toast, and a missing IM login stops it with a dialog that offers to log in
 * again. Only when both checks pass does it record an analytics event and send the room request.
 */
package com.evtebex.hinow.main.viewModel;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.im.core.IMClient;

import tv.hinow.mobile.R;

public class RoomViewModel extends ViewModel {

    private MutableLiveData<ChatRoom> chatRoom = new MutableLiveData<>();

    public MutableLiveData<ChatRoom> getChatRoom() {
        return chatRoom;
    }

    public void startCall(FragmentManager fragmentManager, String userId) {
        // The application context is used here only to read the dialog's strings.
        final Context context = AppContextHolder.getInstance().getContext();

        // The restriction is checked before the login state, so a restricted user gets the toast
        // even while not logged in.
        if (ChatPermissionManager.getInstance().isChatRestricted()) {
            AppContextHolder.getInstance().showToast(R.string.text_chat_operation_not_allowed);

            return;
        }

        if (!IMClient.instance().isLoggedIn()) {
            DialogDisplay dialog = new DialogDisplay()
                    .setTitle(context.getString(R.string.common_tips))
                    .setContent(context.getString(R.string.common_network_error))
                    .setNegativeText(context.getString(R.string.common_cancel))
                    .setPositiveText(context.getString(R.string.common_refresh))
                    .setPositiveListener(view -> {
                        // Login is checked again on tap because it may have completed while the
                        // dialog was open. The button only logs in and does not retry the call, so
                        // the user has to start the call again.
                        if (!IMClient.instance().isLoggedIn()) {
                            IMClient.instance().login(AccountManager.getInstance().getImLoginInfo());
                        }
                    });

            DialogUtil.showConfirmDialog(fragmentManager, dialog);

            return;
        }

        AnalyticsTracker.getInstance().track("user_Call_rq");

        HiNowApi.service.create1v1Room(userId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<ChatRoom>(fragmentManager, R.string.common_creating_room, false) {
                    @Override
                    protected void onSuccess(ChatRoom chatRoom) {
                        // The server's room is stamped with the called user's id before it is
                        // published, so observers receive both together. The RoomViewModel.this
                        // qualifier is needed because the callback parameter shadows the field.
                        chatRoom.setCalledUid(userId);

                        RoomViewModel.this.chatRoom.setValue(chatRoom);
                    }
                });
    }
}
