// Stand-in for Firebase Messaging: there is no push server, so it only records the topics subscribed to.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /**
     * Only this stub has getTopics; the real class exposes no subscriptions.
     */
    public Set<String> getTopics() {
        return topics;
    }
}
