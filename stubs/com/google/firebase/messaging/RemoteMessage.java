package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (SDK not served), read from the extras
 * of the intent that starts {@link FirebaseMessagingService}: "from", "google.message_id",
 * "google.ttl" and "message_type" as in FCM's intents; "title", "body" and "tag" form the
 * notification part (none of them: no notification); every other string extra is data.
 */
public final class RemoteMessage {
    private static final Set<String> NOT_DATA = new HashSet<>(Arrays.asList(
            "from", "google.message_id", "message_id", "google.ttl", "message_type", "collapse_key",
            "title", "body", "tag"));

    private final Bundle bundle;
    private Map<String, String> data;

    RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !NOT_DATA.contains(key)
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    /**
     * Time to live in seconds; 0 when the message carries none.
     */
    @SuppressWarnings("deprecation")
    public int getTtl() {
        Object ttl = bundle.get("google.ttl");
        if (ttl instanceof Integer) {
            return (Integer) ttl;
        }
        if (ttl instanceof String) {
            try {
                return Integer.parseInt((String) ttl);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public Notification getNotification() {
        if (bundle.getString("title") == null && bundle.getString("body") == null
                && bundle.getString("tag") == null) {
            return null;
        }
        return new Notification(bundle.getString("title"), bundle.getString("body"),
                bundle.getString("tag"));
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {
        private final String title;
        private final String body;
        private final String tag;

        private Notification(String title, String body, String tag) {
            this.title = title;
            this.body = body;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }
    }
}
