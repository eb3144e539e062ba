/*
 * Tracks whether the sender and the receiver have read a message, as two observable flags for data
 * binding. Each setter stores its flag and then notifies with its own property id, so views bound
 * to that getter refresh. Both flags start false.
 */
package com.evtebex.hinow.main.bean.message;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class InstantMessage extends BaseObservable {

    private boolean sendUserRead;

    private boolean receiveUserRead;

    @Bindable
    public boolean isReceiveUserRead() {
        return receiveUserRead;
    }

    @Bindable
    public boolean isSendUserRead() {
        return sendUserRead;
    }

    public void setReceiveUserRead(boolean receiveUserRead) {
        this.receiveUserRead = receiveUserRead;
        // This id must match the one data binding generated for isReceiveUserRead, or views bound
        // to that flag will not refresh.
        notifyPropertyChanged(13);
    }

    public void setSendUserRead(boolean sendUserRead) {
        this.sendUserRead = sendUserRead;
        notifyPropertyChanged(45);
    }

    @Override
    public String toString() {
        return "InstantMessage{" +
                "sendUserRead=" + sendUserRead +
                ", receiveUserRead=" + receiveUserRead +
                '}';
    }
}
