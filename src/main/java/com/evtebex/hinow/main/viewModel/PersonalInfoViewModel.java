/*
 * Runs three actions aimed at another user: saying hi, requesting a chat and buying album viewing
 * rights. Each posts to its own LiveData only on success. Say-hi replies that carry a message are
 * also delivered into local chat via HiNowMessageReceiver.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.message.SayHiResult;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.im.HiNowMessageReceiver;

public class PersonalInfoViewModel extends ViewModel {
    private MutableLiveData<SayHiResult> sayHiResult = new MutableLiveData<>();
    /**
     * Holds the key of the last album privilege bought, not a privilege object.
     */
    private MutableLiveData<String> albumPrivilege = new MutableLiveData<>();
    /**
     * Holds the user id of the last successful chat request.
     */
    private MutableLiveData<String> chatRequest = new MutableLiveData<>();


    public MutableLiveData<String> getAlbumPrivilege() {
        return albumPrivilege;
    }

    /**
     * 打招呼的回复情况
     */
    public MutableLiveData<SayHiResult> getSayHiResult() {
        return sayHiResult;
    }

    public MutableLiveData<String> getChatRequest() {
        return chatRequest;
    }

    /**
     * 打招呼
     */
    public void sayHi(FragmentManager manager, HiNowUserDetail user) {
        // user must be non-null, as its id is read before the request.
        HiNowApi.service.sayHi(user.getUserId())
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<SayHiResult>(manager) {
                    @Override
                    protected void onSuccess(SayHiResult result) {
                        // The message is given the avatar and username of user before delivery.
                        // The result is posted even when it or its message is null.
                        if (result != null && result.getMessage() != null) {
                            HiNowDbMessage message = result.getMessage();

                            message.setSendUserAvatar(user.getAvatar());
                            message.setSendUsername(user.getUsername());

                            HiNowMessageReceiver.instance().handleTextMessage(message);
                        }

                        sayHiResult.setValue(result);
                    }
                });
    }

    /**
     * 发送通话申请
     */
    public void sendChatRequest(FragmentManager manager, String userId) {
        HiNowApi.service.sendChatRequest(userId)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(manager) {

                    @Override
                    protected void onSuccess(Object result) {
                        // The response body is ignored; the userId argument is posted so observers
                        // know which request succeeded.
                        chatRequest.setValue(userId);
                    }
                });
    }

    public void buyViewAlbumPrivilege(FragmentManager manager, String key) {
        // The key sent to the server is what gets posted on success; failures get only
        // ApiObserver's own handling.
        HiNowApi.service.buyViewAlbumPrivilege(key)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(manager) {
                    @Override
                    protected void onSuccess(Object result) {
                        albumPrivilege.setValue(key);
                    }
                });
    }
}
