// Stand-in for com.appboy.AppboyFirebaseMessagingService (Appboy/Braze SDK, not served here).
// No Braze server exists here to send pushes, so no message is taken as a Braze push: every
// message is left to the app's own handling.
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return false;
    }
}
