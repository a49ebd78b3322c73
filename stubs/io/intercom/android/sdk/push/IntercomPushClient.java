// Stand-in for io.intercom.android.sdk.push.IntercomPushClient (Intercom SDK, not served here).
// No Intercom server exists here to send pushes, so no message is taken as an Intercom push.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {

    public boolean isIntercomPush(Map<String, String> message) {
        return false;
    }

    public void handlePush(Application application, Map<String, String> message) {
    }
}
