// Stand-in for Firebase Cloud Messaging's RemoteMessage (push services are not rebuilt here):
// a() the sender, b() the data payload, c() the notification or null.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    /** The notification payload: a() is its body. */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(String from, Map<String, String> data, String body) {
        this.from = from;
        this.data = data;
        this.notification = body == null ? null : new Notification(body);
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }

    public Notification c() {
        return notification;
    }
}
