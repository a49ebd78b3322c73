package com.pg.pampers.primakulubu.helper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

public class IntercomHelper {

    /**
     * Identifies the Intercom user by the app's user id, so later events and the messenger belong
     * to that user.
     */
    public static void intercomRegisterUser(String userId) {
        Intercom.client().updateUser(new UserAttributes.Builder()
                .withUserId(userId)
                .build());
    }
}
