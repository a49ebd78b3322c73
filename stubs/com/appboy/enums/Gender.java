// Stand-in for com.appboy.enums.Gender (Appboy/Braze SDK, not served here).
package com.appboy.enums;

public enum Gender {
    MALE, FEMALE
}
