// Stands in for Firebase's RemoteMessage (no push server here): a test builds one from its data and hands it
// to the service's onMessageReceived. Only data messages: there is no notification payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
