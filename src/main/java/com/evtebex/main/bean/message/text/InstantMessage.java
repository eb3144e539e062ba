/*
 * Holds two read flags for an instant message and exposes them as observable properties, so
 * layouts bound to the is-getters refresh when a setter runs. Each setter writes its field before
 * notifying its property.
 */
package com.evtebex.main.bean.message.text;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 即时通讯消息体
 *
 */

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
        //数据绑定生成的 receiveUserRead 属性编号
        notifyPropertyChanged(37);
    }

    public void setSendUserRead(boolean sendUserRead) {
        this.sendUserRead = sendUserRead;
        //数据绑定生成的 sendUserRead 属性编号
        notifyPropertyChanged(49);
    }

    @Override
    public String toString() {
        return "InstantMessage{" +
                "sendUserRead=" + sendUserRead +
                ", receiveUserRead=" + receiveUserRead +
                '}';
    }
}
