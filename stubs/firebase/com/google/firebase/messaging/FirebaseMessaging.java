// Stand-in for Firebase Cloud Messaging's client, which only talks to Google's servers and
// Google Play services: it hands out a token of its own, made once and kept.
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
        // Already completed, unlike the real client's task.
        return Tasks.forResult(token);
    }
}
