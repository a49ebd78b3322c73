// Stand-in for com.appboy.models.outgoing.AppboyProperties (Appboy/Braze SDK, not served here).
// Holds the event properties locally; the stand-in Appboy sends them nowhere.
package com.appboy.models.outgoing;

import java.util.HashMap;
import java.util.Map;

public class AppboyProperties {
    private final Map<String, Object> properties = new HashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }
}
