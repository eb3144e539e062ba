/*
 * Tracks, per channel name, the call statuses seen so far, so that incoming invites can be
 * filtered. HiNowMessageSender records each status it sends, and HiNowMessageReceiver records the
 * statuses it receives for non-random channels. The receiver calls enableAcceptThisCall before
 * showing an incoming call. Records are only added or extended, never removed.
 */
package com.evtebex.hinow.main.im;

import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.main.bean.im.CallRecord;

import java.util.concurrent.ConcurrentHashMap;

public class HiNowMessageContainer {

    private static final String TAG = "HiNowMessageContainer";

    /**
     * Keyed by channel name, with one CallRecord per channel holding every status added to it.
     */
    private ConcurrentHashMap<String, CallRecord> mCallRecords = new ConcurrentHashMap<>();

    private static Singleton<HiNowMessageContainer> singleton = new Singleton<HiNowMessageContainer>() {
        @Override
        public HiNowMessageContainer instance() {
            return new HiNowMessageContainer();
        }
    };

    public static HiNowMessageContainer instance() {
        return singleton.getInstance();
    }

    /**
     * accept Invite if the channel has not been accepted, rejected or cancelled yet
     */
    public boolean enableAcceptThisCall(String channelName) {
        CallRecord callRecord = mCallRecords.get(channelName);
        if (callRecord == null) {
            return true;
        }

        // Among the codes checked, 30, 40 and 50 are the ones HiNowMessageSender sends for cancel,
        // accept and reject. A channel holding only 10 and 25 still accepts.
        return !callRecord.containsCallStatus(30, 40, 50, 60);
    }

    public CallRecord getCallRecord(String channelName) {
        return mCallRecords.get(channelName);
    }

    public void updateCallRecord(String channelName, int callStatus) {
        // Locking the map makes the get-then-put pair atomic across concurrent updates, so two
        // first updates for one channel cannot each create a record and lose a status. Reads
        // elsewhere do not take this lock.
        synchronized (mCallRecords) {
            CallRecord callRecord = mCallRecords.get(channelName);
            if (callRecord == null) {
                Logger.i(TAG, "addCallRecord " + channelName + " callStatus " + callStatus);
                mCallRecords.put(channelName, new CallRecord(channelName, callStatus));
            } else {
                Logger.i(TAG, "updateCallRecord " + channelName + " add callStatus " + callStatus);
                callRecord.addCallStatus(callStatus);
            }
        }

    }
}
