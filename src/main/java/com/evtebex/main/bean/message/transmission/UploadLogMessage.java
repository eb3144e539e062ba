package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 100: asks for the logs to be uploaded, with the Agora log when
 * uploadAograLog (the key's spelling on the wire) is true.
 */
public class UploadLogMessage {
    private boolean uploadAograLog;

    public boolean isUploadAgoraLog() {
        return uploadAograLog;
    }

    @Override
    public String toString() {
        return "UploadLogMessage{" +
                "uploadAograLog=" + uploadAograLog +
                '}';
    }
}
