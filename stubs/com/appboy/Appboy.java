// Stand-in for com.appboy.Appboy (Appboy/Braze SDK, not served here).
// An engagement SDK: events and user changes go nowhere; nothing is recorded or sent.
package com.appboy;

import android.content.Context;

public class Appboy {
    private static Appboy instance;

    private final AppboyUser currentUser = new AppboyUser();

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void changeUser(String userId) {
    }

    public void logCustomEvent(String eventName) {
    }

    public void logCustomEvent(String eventName, com.appboy.models.outgoing.AppboyProperties properties) {
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }
}
