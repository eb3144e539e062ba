/*
 * A process-wide singleton that keeps an in-memory list of CallEvents for each room number. After
 * each append it writes that room's whole list as JSON into preferences, with the room number as
 * the key, so each write replaces the value stored before. Nothing in this class removes entries.
 */
package com.evtebex.main.chat.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import prefs.PreferenceManager;

import app.util3.GsonUtil;
import app.util3.SingletonHolder;

public class CallEventManager {
    private ConcurrentHashMap<String, List<CallEvent>> mCallEventMap = new ConcurrentHashMap<>();
    private static SingletonHolder<CallEventManager> singleton = new SingletonHolder<CallEventManager>() {
        @Override
        public CallEventManager instance() {
            return new CallEventManager();
        }
    };

    public static CallEventManager instance() {
        return singleton.getInstance();
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds, then takes the same path
     * as the overload below.
     */
    public synchronized void logCallEvent(String roomNumber, int event) {
        logCallEvent(roomNumber, new CallEvent(System.currentTimeMillis(), event));
    }

    public synchronized void logCallEvent(String roomNumber, CallEvent callEvent) {
        // An empty room number or a null event is ignored silently, so nothing is stored.
        if (!TextUtils.isEmpty(roomNumber) && callEvent != null) {
            List<CallEvent> eventList = mCallEventMap.get(roomNumber);
            // The first event for a room creates its list. Both methods are synchronized, so the
            // get, create, add and put steps are not interleaved between two callers.
            if (eventList == null) {
                eventList = new ArrayList<>();
            }
            eventList.add(callEvent);
            mCallEventMap.put(roomNumber, eventList);

            // The full list is serialized on every call, so writes grow with the number of events
            // already logged for that room.
            PreferenceManager.getInstance().putString(roomNumber, GsonUtil.getInstance().getGson().toJson(eventList));
        }
    }
}
