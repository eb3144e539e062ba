// Stand-in for Firebase Cloud Messaging's delivery side (a Google host service that can't be had
// here; it replaces this one class of the served firebase-messaging, whose other classes stay): the
// registration token is made on this device, and no message is ever delivered from outside.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
