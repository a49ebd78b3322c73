// Stand-in for com.vimeo.networking.Configuration (Vimeo networking library, not served here).
// Holds the client credentials the app builds; the stand-in VimeoClient sends none of them to the
// stub server's Vimeo route, which asks for none.
package com.vimeo.networking;

public class Configuration {
    final String clientId;
    final String clientSecret;
    final String scope;
    final String accessToken;

    private Configuration(Builder builder) {
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.scope = builder.scope;
        this.accessToken = builder.accessToken;
    }

    public static class Builder {
        private final String clientId;
        private final String clientSecret;
        private final String scope;
        private String accessToken;

        public Builder(String clientId, String clientSecret, String scope) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.scope = scope;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
