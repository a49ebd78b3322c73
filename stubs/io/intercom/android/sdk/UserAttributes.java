// Stand-in for io.intercom.android.sdk.UserAttributes (Intercom SDK, not served here).
// Holds the attributes built; the stand-in Intercom sends them nowhere.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class UserAttributes {
    private final Map<String, Object> attributes;

    private UserAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public static class Builder {
        private final Map<String, Object> attributes = new HashMap<>();

        public Builder withUserId(String userId) {
            attributes.put("user_id", userId);
            return this;
        }

        public Builder withName(String name) {
            attributes.put("name", name);
            return this;
        }

        /**
         * Stores any value beside the built-in keys, unlike the SDK, which nests and type-checks
         * custom attributes.
         */
        public Builder withCustomAttribute(String key, Object value) {
            attributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(attributes));
        }
    }
}
