// Stand-in for io.intercom.android.sdk.Intercom (Intercom SDK, not served here).
// An engagement SDK: events, user updates, the messenger and the help center go nowhere. The only state is the
// unread conversation count, which stays 0 since no conversations exist here.
package io.intercom.android.sdk;

import android.app.Application;

import java.util.Map;

public class Intercom {
    private static final Intercom client = new Intercom();

    private int unreadConversationCount;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return client;
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void logout() {
    }

    public void displayMessenger() {
    }

    public void displayHelpCenter() {
    }

    public int getUnreadConversationCount() {
        return unreadConversationCount;
    }
}
