// Stand-in for com.appboy.AppboyUser (Appboy/Braze SDK, not served here).
// Profile setters are accepted and dropped: the stand-in keeps and sends no user data.
package com.appboy;

import com.appboy.enums.Gender;

public class AppboyUser {
    AppboyUser() {
    }

    public boolean setFirstName(String firstName) {
        return true;
    }

    public boolean setLastName(String lastName) {
        return true;
    }

    public boolean setEmail(String email) {
        return true;
    }

    public boolean setAvatarImageUrl(String avatarImageUrl) {
        return true;
    }

    public boolean setGender(Gender gender) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return true;
    }

    public boolean setCustomUserAttributeToSecondsFromEpoch(String key, long secondsFromEpoch) {
        return true;
    }
}
