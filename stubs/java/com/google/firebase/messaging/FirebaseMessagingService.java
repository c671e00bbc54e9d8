// Stand-in for Firebase Cloud Messaging's service (push services are not rebuilt here): a message
// arrives as an intent to the service. Its extras are "from", the notification body under
// EXTRA_BODY, and every other extra as the data payload.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Only these two keys are dropped here; Firebase's getData also omits "google." and
            // "gcm." keys, message_type and collapse_key.
            if (!EXTRA_FROM.equals(key) && !EXTRA_BODY.equals(key)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        onMessageReceived(new RemoteMessage(extras.getString(EXTRA_FROM), data, extras.getString(EXTRA_BODY)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
