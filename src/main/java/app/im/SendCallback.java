/*
 * Save listener for the new-file path of sendFileMessage, holding the arguments the later steps
 * need, since the upload can start only once the row exists. After the save it forwards the row to
 * the caller's listener, if there is one. It then uploads filePath under parentType and subType
 * with a FileUploadCallback that holds this object and the saved row.
 */
package app.im;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;

import analytics.OssManager;

import app.account.AccountSession;

class SendCallback extends MessageRepository.MessageListener {
    final MessageRepository.MessageListener listener;
    final int parentType;
    final int subType;
    final String filePath;
    final String ownerUid;
    final int type;
    final double ratio;
    /**
     * duration carries videoSecond from the caller, including for images.
     */
    final int duration;

    SendCallback(MessageRepository.MessageListener listener, int parentType, int subType, String filePath, String ownerUid, int type, double ratio, int duration) {
        this.listener = listener;
        this.parentType = parentType;
        this.subType = subType;
        this.filePath = filePath;
        this.ownerUid = ownerUid;
        this.type = type;
        this.ratio = ratio;
        this.duration = duration;
    }

    @Override
    public void onMessageSaved(HiNowDbMessage message, int status) {
        if (listener != null) {
            listener.onMessageSaved(message, status);
        }
        OssManager.getInstance().uploadFile(null, parentType, subType, filePath, AccountSession.getInstance().getUserIdString(), ownerUid, new FileUploadCallback(this, message));
    }
}
