/*
 * Sends chat messages from the logged-in account to one owner uid and keeps a local database row
 * in step with each attempt. The kinds are text, customer-service text, audio, and image or video
 * files. A negative localMessageId means a new message: a row is saved first, then the save
 * listener uploads any file through OssManager, and finally the ApiClient endpoint is called. A
 * non-negative id resends an existing row. The row's sendStatus (0 sending, -1 failed) and
 * sendFailedReason (-1 file not uploaded, -2 api call to repeat, -3 set on server code 4000)
 * choose where a resend restarts.
 */
package app.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.message.SendMessageResult;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.bean.message.text.NormalPicture;
import com.evtebex.main.bean.message.text.NormalVideo;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.FaqEvent;
import com.evtebex.main.event.FreeMessageNumberEvent;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;

import analytics.FileManager;
import analytics.NetworkStateManager;
import analytics.OssManager;

import java.lang.ref.WeakReference;

import app.util2.AppNavigator;

import prefs.PreferenceManager;

import logging.Logger;

import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.FileUtil;
import app.util3.GsonUtil;

import tv.hinow.mobile.R;

import app.account.AccountSession;

import org.greenrobot.eventbus.EventBus;

import app.network.RxSchedulers;

/**
 * Holds only static methods and no fields; the state these methods share lives in
 * MessageRepository, PreferenceManager and the EventBus.
 */
public class ApiMessageSender {

    /**
     * Cancel button of the buy-package dialog; the clicked button index is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Negative button of the buy-package dialog: posts a FaqEvent whose text is read from the
     * activity captured when the dialog was built.
     */
    private static void showFreeMessageFaq(WeakReference weakActivity, DialogInterface dialog, int i) {
        EventBus.getDefault().post(new FaqEvent(((Activity) weakActivity.get()).getString(R.string.faq_message_not_free)));
    }

    /**
     * Positive button of the buy-package dialog: opens the mall at index 0 from the captured
     * activity.
     */
    private static void openBuyMessagePage(WeakReference weakActivity, DialogInterface dialog, int i) {
        AppNavigator.openMallAtIndex((Context) weakActivity.get(), 0);
    }

    /**
     * 发送消息：存入数据库
     */
    public static void saveAudioMessageToDb(final String ownerId, String sendUserName, String iconUrl,
                                            String localFilePath, int second, String tag, MessageRepository.MessageListener listener) {
        Logger.info("ApiMessageSender", "saveAudioMessageToDb ownerUid(" + ownerId + ") localFilePath(" + localFilePath + ")");
        HiNowDbMessage message = new HiNowDbMessage();
        message.setCreatedTime(System.currentTimeMillis());
        // The stored type is 40; the absolute value turns the send-side code into the row type, as
        // saveFileMessageToDb does with -60 → 60 and -70 → 70.
        message.setType(Math.abs(-40));
        message.setOwnerId(ownerId);
        message.setSendUserId(AccountSession.getInstance().getUserIdString());
        // The chat partner is both owner and receiver, while the sender id comes from
        // AccountSession.
        message.setReceiveUserId(ownerId);
        message.setSendUsername(sendUserName);
        message.setSendUserAvatar(iconUrl);

        AudioMessage audioMessage = new AudioMessage();
        // The voice url stays empty here; the local file lives in localSavePath until the server
        // copy replaces the content on a successful send.
        audioMessage.setVoiceUrl("");
        audioMessage.setSecond(second);
        String content = GsonUtil.getInstance().getGson().toJson(audioMessage);
        message.setContent(content);
        message.setLocalSavePath(localFilePath);
        message.setCreatedTime(System.currentTimeMillis());
        // A new audio row starts as sending with reason -1, which records that the file is not
        // uploaded yet.
        message.setSendStatus(0);
        message.setSendFailedReason(-1);
        message.setStranger(false);
        message.setChatUserType(3);
        message.setRemark(tag);
        // The listener gets the saved row, and its local id is what the upload and api callbacks
        // use afterwards.
        MessageRepository.getInstance().saveMessage(message, listener);
    }

    /**
     * 发送消息：存入数据库
     */
    public static void saveFileMessageToDb(final String ownerId, String sendUserName, String iconUrl, int messageType,
                                           String localFilePath, double imageRatio, int second, String tag, MessageRepository.MessageListener listener) {

        Logger.info("ApiMessageSender", "saveFileMessageToDb ownerUid(" + ownerId + ") localFilePath(" + localFilePath + ")");

        HiNowDbMessage message = new HiNowDbMessage();
        message.setCreatedTime(System.currentTimeMillis());
        // -60 is stored as type 60 and -70 as 70; other values are stored as their absolute value.
        message.setType(Math.abs(messageType));
        message.setOwnerId(ownerId);
        message.setSendUserId(AccountSession.getInstance().getUserIdString());
        message.setReceiveUserId(ownerId);
        message.setSendUsername(sendUserName);
        message.setSendUserAvatar(iconUrl);

        Object attachment = null;
        String content;

        // Only -60 and -70 build content; any other type still saves a row, but with no content
        // set.
        switch (messageType) {
            case -60:
                attachment = new NormalPicture();
                NormalPicture picture = ((NormalPicture) attachment);
                picture.setImageRatio(imageRatio);
                // The picture url holds the local path until the server content replaces it on
                // success.
                picture.setImageUrl(localFilePath);
                content = GsonUtil.getInstance().getGson().toJson(attachment);
                message.setContent(content);
                break;
            case -70:
                attachment = new NormalVideo();
                NormalVideo video = ((NormalVideo) attachment);
                video.setImageRatio(imageRatio);
                video.setVideoUrl(localFilePath);

                long startTime = System.currentTimeMillis();
                // The thumbnail is built on the calling thread, so this save waits for the time
                // logged below. A null bitmap or a failed save leaves the video without a cover.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(localFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    String headImagePath = FileManager.getPictureFilePath();
                    if (FileUtil.saveBitmap(bitmap, headImagePath)) {
                        video.setCoverUrl(headImagePath);
                    }
                }
                long during = System.currentTimeMillis() - startTime;
                Logger.debug("ApiMessageSender", "create coverUrl took " + during + "ms");
                // The duration comes from the second parameter, which sendFileMessage fills with
                // videoSecond.
                video.setDuration(second);
                content = GsonUtil.getInstance().getGson().toJson(attachment);
                message.setContent(content);
                break;
            default:
                break;
        }
        // Like audio rows, file rows start as sending with reason -1, so a resend of an unsent row
        // begins with the upload.
        message.setLocalSavePath(localFilePath);
        message.setCreatedTime(System.currentTimeMillis());
        message.setSendStatus(0);
        message.setSendFailedReason(-1);
        message.setStranger(false);
        message.setChatUserType(3);
        message.setRemark(tag);
        MessageRepository.getInstance().saveMessage(message, listener);
    }

    /**
     * 保存文本消息到本地数据库
     */
    private static void saveTextMessageToDb(final String ownerId, String sendUsername, String iconUrl,
                                            String content, String tag, MessageRepository.MessageListener listener) {
        Logger.info("ApiMessageSender", "saveTextMessageToDb ownerUid(" + ownerId + ") content(" + content + ")");
        HiNowDbMessage message = new HiNowDbMessage();
        // Owner "5086" gives type 210 and chat user type 5; every other owner gives type 10 and
        // chat user type 3.
        message.setType(Math.abs("5086".equals(ownerId) ? -210 : -10));
        message.setOwnerId(ownerId);
        message.setSendUserId(AccountSession.getInstance().getUserIdString());
        message.setReceiveUserId(ownerId);
        message.setSendUsername(sendUsername);
        message.setSendUserAvatar(iconUrl);
        message.setContent(content);
        message.setCreatedTime(System.currentTimeMillis());
        message.setSendStatus(0);
        // Text needs no upload, so the row starts with reason -2, and any resend goes straight to
        // the api call.
        message.setSendFailedReason(-2);
        message.setStranger(false);
        if ("5086".equals(ownerId)) {
            message.setChatUserType(5);
        } else {
            message.setChatUserType(3);
        }
        message.setRemark(tag);
        MessageRepository.getInstance().saveMessage(message, listener);
    }

    /**
     * Posts the uploaded voice url (content) and its length in seconds to the "voice" endpoint,
     * then writes the outcome back to row localMessageId.
     */
    private static void sendAudioByApi(final String ownerUid, long localMessageId, String content, int second) {
        ApiClient.apiService.sendAudioMessage("voice", ownerUid, content, second)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SendMessageResult>() {

                    @Override
                    protected void onSuccess(SendMessageResult result) {
                        if (result != null) {
                            // Each successful send overwrites the stored free message count with
                            // the server's value and broadcasts it as an event.
                            PreferenceManager.getInstance().put("free_message_number", result.getFreeSendMessageBonusCount());
                            EventBus.getDefault().post(new FreeMessageNumberEvent(result.getFreeSendMessageBonusCount()));

                            HiNowDbMessage dbMessage = result.getMessage();
                            if (dbMessage != null) {
                                // Replaces the local row's id, content, time and flags with the
                                // server copy; if the result or its message is null, the row stays
                                // at status 0.
                                MessageRepository.getInstance().updateMessageIfSendByApiSuccess(localMessageId,
                                        dbMessage.getId(), ownerUid, dbMessage.getContent(),
                                        dbMessage.getCreatedTime(), dbMessage.isFriend(), false,
                                        "", dbMessage.getTag(), dbMessage.isEnableReceipt());
                            }
                        }
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        // Code 4000 shows the buy-package dialog and fails the row with reason -3,
                        // using the tip text as the failure message. Other errors go to the
                        // default handler and reason -2, so a resend only repeats the api call.
                        if (responseException.getCode() == 4000) {
                            showBuyPackageDialog();
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -3,
                                    AppContext.getInstance().getString(R.string.text_chat_buy_message_package_tip));
                        } else {
                            super.showError(responseException);
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -2, "");
                        }
                    }
                });
    }

    /**
     * Sends a new voice message when localMessageId is negative, or resends an existing row from
     * the step that sendFailedReason names.
     */
    public static void sendAudioMessage(long localMessageId, String ownerUid, String sendUserName, String iconUrl,
                                        String localFilePath, String serverSavePath, int second, int sendFailedReason,
                                        MessageRepository.MessageListener listener) {
        // When offline, an existing row fails at once. The reason is -1 if serverSavePath is
        // empty, so the upload is repeated, and -2 otherwise. For a new message the check only
        // logs, and the save and upload still go ahead.
        if (!NetworkStateManager.getInstance().isConnected()) {
            Logger.error("ApiMessageSender", "sendAudioMessage localMessageId(" + localMessageId + ") failed  -> Network is unavailable");
            if (localMessageId >= 0) {
                showErrorToast(R.string.common_network_error);
                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                        TextUtils.isEmpty(serverSavePath) ? -1 : -2, "");
                return;
            }
        }
        if (localMessageId >= 0) {
            // Marks the row as sending and keeps the caller's reason. The branch below reads the
            // caller's sendFailedReason. Any reason other than -1, -2 or -3 sends nothing and
            // leaves the row at status 0.
            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, 0, sendFailedReason, "");

            // -3 / -2: the file is already uploaded, only the api call is repeated; -1: the upload is repeated
            if (sendFailedReason == -3 ||
                    sendFailedReason == -2) {
                sendAudioByApi(ownerUid, localMessageId, serverSavePath, second);
            } else if (sendFailedReason == -1) {
                OssManager.getInstance().uploadFile(null, 10, -1,
                        localFilePath, AccountSession.getInstance().getUserIdString(), ownerUid,
                        new OssManager.UploadCallback() {
                            @Override
                            public void onUploadFailed(String error) {
                                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId,
                                        -1, -1, "");
                            }

                            @Override
                            public void onUploadSuccess(String url) {
                                MessageRepository.getInstance().updateServerSavePath(ownerUid, localMessageId, url);
                                sendAudioByApi(ownerUid, localMessageId, url, second);
                            }
                        });
            }
        } else {
            // The new-message path saves first and starts the upload only from the save callback,
            // because the upload callbacks need the saved row's local id.
            saveAudioMessageToDb(ownerUid, sendUserName, iconUrl,
                    localFilePath, second, "", new MessageRepository.MessageListener() {

                        @Override
                        public void onMessageSaved(final HiNowDbMessage message, int status) {
                            // The caller's listener, which may be null, hears of the saved row
                            // before the upload begins.
                            if (listener != null) {
                                listener.onMessageSaved(message, status);
                            }
                            // Audio uploads pass category 10 and subtype -1, while file uploads
                            // pass the parent and child types worked out in sendFileMessage.
                            OssManager.getInstance().uploadFile(null, 10, -1, localFilePath,
                                    AccountSession.getInstance().getUserIdString(), ownerUid, new OssManager.UploadCallback() {
                                        @Override
                                        public void onUploadFailed(String error) {
                                            // A failed upload fails the row with reason -1, so a
                                            // resend uploads the file again.
                                            MessageRepository.getInstance().updateSendStatus(ownerUid, message.getLocalId(),
                                                    -1, -1, "");
                                        }

                                        @Override
                                        public void onUploadSuccess(String url) {
                                            // The server path is stored before the api call, so if
                                            // that call fails a resend with reason -2 can reuse it
                                            // without uploading.
                                            MessageRepository.getInstance().updateServerSavePath(ownerUid, message.getLocalId(), url);
                                            sendAudioByApi(ownerUid, message.getLocalId(), url, second);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Unlike sendTextByApi, this path does not update the free message count, has no code-4000
     * branch, and passes the caller's tag into updateMessageIfSendByApiSuccess.
     */
    private static void sendCustomerServiceTextByApi(boolean resend, long localMessageId, final String ownerUid, String content, String tag) {
        // Offline on a resend, only a toast is shown and the row keeps its previous status; on a
        // first send the row fails with reason -2.
        if (!NetworkStateManager.getInstance().isConnected()) {
            Logger.error("ApiMessageSender", "sendCustomerServiceTextByApi localMessageId(" + localMessageId + ") failed  -> Network is unavailable");
            showErrorToast(R.string.common_network_error);
            if (!resend) {
                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                        -2, "");
            }
            return;
        }
        // A resend marks the row as sending again just before the request, with reason -2 kept.
        if (resend) {
            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, 0, -2, "");
        }
        ApiClient.apiService.sendCustomerServiceMessage("text", ownerUid, content)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SendMessageResult>() {

                    @Override
                    protected void onSuccess(SendMessageResult result) {
                        if (result != null) {
                            HiNowDbMessage message = result.getMessage();
                            if (message != null) {
                                MessageRepository.getInstance().updateMessageIfSendByApiSuccess(localMessageId,
                                        message.getId(), ownerUid, message.getContent(), message.getCreatedTime(),
                                        message.isFriend(), false, tag, message.getTag(), message.isEnableReceipt());
                            }
                        }
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        super.showError(responseException);
                        MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                -2, "");
                    }
                });
    }

    /**
     * A new message is saved with an empty sender name and avatar and then sent; an id of 0 or
     * more resends the stored content without saving again.
     */
    public static void sendCustomerServiceText(final long localMessageId, final String ownerUid, final String content,
                                               final String tag, final MessageRepository.MessageListener listener) {
        if (localMessageId >= 0) {
            sendCustomerServiceTextByApi(true, localMessageId, ownerUid, content, tag);
        } else {
            saveTextMessageToDb(ownerUid, "", "", content, tag,
                    new MessageRepository.MessageListener() {

                        @Override
                        public void onMessageSaved(final HiNowDbMessage message, int status) {
                            if (listener != null) {
                                listener.onMessageSaved(message, status);
                            }
                            sendCustomerServiceTextByApi(false, message.getLocalId(), ownerUid, content, tag);
                        }
                    });
        }
    }

    /**
     * 发送文件
     */
    static void sendFileByApi(final String ownerUid, long localMessageId, int messageType, String content,
                              double imageRatio, int videoSecond) {

        String messageClassify = null;
        // -60 maps to "image" and -70 to "video"; any other type logs and returns without touching
        // the row, which then keeps its current status.
        switch (messageType) {
            case -60:
                messageClassify = "image";
                break;
            case -70:
                messageClassify = "video";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(messageClassify)) {
            Logger.error("ApiMessageSender", "sendFileByApi -> unknown type");
            return;
        }

        ApiClient.apiService.sendFileMessage(messageClassify, ownerUid, content, imageRatio, videoSecond)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SendMessageResult>() {

                    @Override
                    protected void onSuccess(SendMessageResult result) {
                        if (result != null) {
                            // As in sendAudioByApi, a successful send refreshes the free message
                            // count and swaps in the server copy of the row.
                            PreferenceManager.getInstance().put("free_message_number", result.getFreeSendMessageBonusCount());
                            EventBus.getDefault().post(new FreeMessageNumberEvent(result.getFreeSendMessageBonusCount()));

                            HiNowDbMessage dbMessage = result.getMessage();
                            if (dbMessage != null) {
                                MessageRepository.getInstance().updateMessageIfSendByApiSuccess(localMessageId,
                                        dbMessage.getId(), ownerUid, dbMessage.getContent(),
                                        dbMessage.getCreatedTime(), dbMessage.isFriend(), false,
                                        "", dbMessage.getTag(), dbMessage.isEnableReceipt());
                            }
                        }
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        // Code 4000 fails the row with reason -3 and offers the package purchase;
                        // other errors fail it with reason -2.
                        if (responseException.getCode() == 4000) {
                            showBuyPackageDialog();
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -3, AppContext.getInstance().getString(R.string.text_chat_buy_message_package_tip));
                        } else {
                            super.showError(responseException);
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -2, "");
                        }
                    }
                });
    }

    /**
     * Example: a new video (-70) is saved as type 70, uploaded with parent 30 and child 33, and
     * then sent as "video" with its ratio and seconds.
     */
    public static void sendFileMessage(long localMessageId, String ownerUid, String sendUserName, String iconUrl,
                                       int messageType, String localPath, String serverPath, double imageRatio,
                                       int videoSecond, int sendFailedReason, MessageRepository.MessageListener listener) {

        // The offline handling is the same as in sendAudioMessage: an existing row fails with -1
        // or -2 depending on serverPath, while a new message still proceeds.
        if (!NetworkStateManager.getInstance().isConnected()) {
            Logger.error("ApiMessageSender", "sendFileMessage localMessageId(" + localMessageId + ") failed  -> Network is unavailable");
            if (localMessageId >= 0) {
                showErrorToast(R.string.common_network_error);
                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1, TextUtils.isEmpty(serverPath) ?
                        -1 : -2, "");
                return;
            }
        }

        // Upload types: -60 gives 20/24 and -70 gives 30/33. Any other type returns here, before
        // any save, upload or status change.
        int parentType = -1;
        int childType = -1;
        switch (messageType) {
            case -60:
                parentType = 20;
                childType = 24;
                break;
            case -70:
                parentType = 30;
                childType = 33;
                break;
            default:
                break;
        }
        if (parentType == -1) {
            Logger.error("ApiMessageSender", "sendFileMessage failed -> unknown parentType");
            return;
        }

        if (localMessageId >= 0) {
            // As in sendAudioMessage, the caller's reason is kept on the row while it is marked
            // sending.
            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, 0, sendFailedReason, "");
            if (sendFailedReason == -3
                    || sendFailedReason == -2) {
                sendFileByApi(ownerUid, localMessageId, messageType, serverPath, imageRatio, videoSecond);
            } else if (sendFailedReason == -1) {
                // This inline callback does the same work as FileUploadCallback, but uses the
                // existing row id instead of a freshly saved row.
                OssManager.getInstance().uploadFile(null, parentType, childType, localPath,
                        AccountSession.getInstance().getUserIdString(), ownerUid, new OssManager.UploadCallback() {
                            @Override
                            public void onUploadFailed(String error) {
                                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId,
                                        -1, -1, "");
                            }

                            @Override
                            public void onUploadSuccess(String url) {
                                MessageRepository.getInstance().updateServerSavePath(ownerUid, localMessageId, url);
                                sendFileByApi(ownerUid, localMessageId, messageType, url, imageRatio, videoSecond);
                            }
                        });
            }
        } else {
            // The new-file path hands SendCallback the values that the later save, upload and api
            // steps need.
            saveFileMessageToDb(ownerUid, sendUserName, iconUrl, messageType,
                    localPath, imageRatio, videoSecond, "", new SendCallback(listener, parentType, childType, localPath, ownerUid, messageType, imageRatio, videoSecond));
        }
    }

    /**
     * Offline and resend handling match sendCustomerServiceTextByApi; the free message update and
     * the code-4000 handling match sendAudioByApi.
     */
    private static void sendTextByApi(boolean resend, long localMessageId, final String ownerUid, String content) {
        if (!NetworkStateManager.getInstance().isConnected()) {
            Logger.error("ApiMessageSender", "sendTextByApi localMessageId(" + localMessageId + ") failed  -> Network is unavailable");
            showErrorToast(R.string.common_network_error);
            if (!resend) {
                MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                        -2, "");
            }
            return;
        }
        // A resend is marked as sending only once the network is known to be up, so an offline
        // resend leaves the failed row unchanged.
        if (resend) {
            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, 0, -2, "");
        }
        ApiClient.apiService.sendTextMessage("text", ownerUid, content)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SendMessageResult>() {

                    @Override
                    protected void onSuccess(SendMessageResult result) {
                        if (result != null) {
                            PreferenceManager.getInstance().put("free_message_number", result.getFreeSendMessageBonusCount());
                            EventBus.getDefault().post(new FreeMessageNumberEvent(result.getFreeSendMessageBonusCount()));

                            HiNowDbMessage dbMessage = result.getMessage();
                            if (dbMessage != null) {
                                MessageRepository.getInstance().updateMessageIfSendByApiSuccess(localMessageId,
                                        dbMessage.getId(), ownerUid, dbMessage.getContent(),
                                        dbMessage.getCreatedTime(), dbMessage.isFriend(), false,
                                        "", dbMessage.getTag(), dbMessage.isEnableReceipt());
                            }
                        }
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        if (responseException.getCode() == 4000) {
                            showBuyPackageDialog();
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -3, AppContext.getInstance().getString(R.string.text_chat_buy_message_package_tip));
                        } else {
                            super.showError(responseException);
                            MessageRepository.getInstance().updateSendStatus(ownerUid, localMessageId, -1,
                                    -2, "");
                        }
                    }
                });
    }

    /**
     * A negative localMessageId saves a new row with an empty tag and then sends it; any other id
     * resends the given content for that row.
     */
    public static void sendTextMessage(final long localMessageId, final String ownerUid, final String sendUserName,
                                       String iconUrl, final String content, final MessageRepository.MessageListener listener) {
        if (localMessageId >= 0) {
            sendTextByApi(true, localMessageId, ownerUid, content);
        } else {
            saveTextMessageToDb(ownerUid, sendUserName, iconUrl, content, "",
                    new MessageRepository.MessageListener() {

                        @Override
                        public void onMessageSaved(final HiNowDbMessage message, int status) {
                            if (listener != null) {
                                listener.onMessageSaved(message, status);
                            }
                            // The row's local id is known only after the save, so the first send
                            // is started from inside the callback.
                            sendTextByApi(false, message.getLocalId(), ownerUid, content);
                        }
                    });
        }
    }

    /**
     * The dialog is shown only when the top activity is a live TextChatActivity; otherwise a
     * code-4000 failure only updates the row.
     */
    private static void showBuyPackageDialog() {
        WeakReference<Activity> weakActivity = ActivityUtil.getInstance().getTopActivity();
        if (weakActivity == null || weakActivity.get() == null
                || weakActivity.get().isDestroyed() || !(weakActivity.get() instanceof TextChatActivity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(weakActivity.get());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.text_chat_buy_message_package_tip);
        // The button lambdas capture the weak reference rather than the activity itself.
        builder.setNeutralButton(R.string.common_cancel, (dialog, i) -> dismissDialog(dialog, i));
        builder.setNegativeButton("Why not free?", (dialog, i) -> showFreeMessageFaq(weakActivity, dialog, i));
        builder.setPositiveButton("Buy", (dialog, i) -> openBuyMessagePage(weakActivity, dialog, i));
        builder.show();
    }

    /**
     * Shows the toast through BaseActivity on the top activity, and does nothing when there is no
     * live top activity.
     */
    private static void showErrorToast(int messageId) {
        WeakReference<Activity> weakActivity = ActivityUtil.getInstance().getTopActivity();
        if (weakActivity == null || weakActivity.get() == null || weakActivity.get().isDestroyed()) {
            return;
        }
        ((BaseActivity) weakActivity.get()).toast(messageId);
    }
}
