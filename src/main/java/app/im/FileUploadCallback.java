/*
 * Handles the upload result for a newly saved image or video row. It takes the owner uid, type,
 * ratio and duration from SendCallback and the local id from the saved row. A failure fails the
 * row with reason -1; a success stores the url and calls ApiMessageSender.sendFileByApi.
 */
package app.im;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;

import analytics.OssManager;

class FileUploadCallback extends OssManager.UploadCallback {
    final SendCallback sendCallback;
    final HiNowDbMessage message;

    FileUploadCallback(SendCallback sendCallback, HiNowDbMessage message) {
        this.sendCallback = sendCallback;
        this.message = message;
    }

    @Override
    public void onUploadFailed(String error) {
        MessageRepository.getInstance().updateSendStatus(sendCallback.ownerUid, message.getLocalId(), -1, -1, "");
    }

    @Override
    public void onUploadSuccess(String url) {
        MessageRepository.getInstance().updateServerSavePath(sendCallback.ownerUid, message.getLocalId(), url);
        ApiMessageSender.sendFileByApi(sendCallback.ownerUid, message.getLocalId(), sendCallback.type, url, sendCallback.ratio, sendCallback.duration);
    }
}
