/*
 * Sends named analytics events to both Firebase Analytics and the Facebook app events logger,
 * adding the signed-in user's id when there is one. Both clients are created lazily from the
 * application context on first use and then reused. Purchases go only to Firebase, as a "purchase"
 * event with currency and value.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.Logger;

import app.util3.AppContext;
import app.util3.SingletonHolder;

import app.account.AccountSession;

/**
 * Facebook & Firebase 事件上报
 */

public class EventManager {

    private static SingletonHolder<EventManager> instanceFactory = new SingletonHolder<EventManager>() {
        @Override
        public EventManager instance() {
            return new EventManager();
        }
    };

    public static EventManager getInstance() {
        return instanceFactory.getInstance();
    }

    private FirebaseAnalytics firebaseAnalytics;

    private AppEventsLogger facebookLogger;

    public void logEvent(String eventName) {
        Bundle params = null;
        // Adds uid only when a session is logged in; otherwise params stays null and the event is
        // sent with no parameters.
        if (AccountSession.getInstance().isLoggedIn()) {
            params = new Bundle();
            params.putString("uid", AccountSession.getInstance().getUserIdString());
        }
        logEventWithParams(eventName, params);
    }

    public void logEventWithParams(String eventName, Bundle params) {
        // A null or empty name is ignored without any logging.
        if (!TextUtils.isEmpty(eventName)) {
            Logger.i("EventManager", "eventName -> " + eventName);

            Context context = AppContext.getInstance().getContext();

            // Each client is created once and then kept on this single instance.
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }

            if (facebookLogger == null) {
                facebookLogger = AppEventsLogger.newLogger(context);
            }

            // firebase
            firebaseAnalytics.logEvent(eventName, params);
            // fb
            facebookLogger.logEvent(eventName, params);
        }
    }

    /**
     * 订单事件
     */
    public void logPurchase(String currency, double value) {
        // Sends the value as a double, for example 4.99 with currency "USD". There is no empty
        // check here, and Facebook is not told.
        Logger.i("EventManager", "currency(" + currency + ") value(" + value + ")");

        Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putDouble("value", value);

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getInstance().getContext());
        }

        firebaseAnalytics.logEvent("purchase", params);
    }
}
