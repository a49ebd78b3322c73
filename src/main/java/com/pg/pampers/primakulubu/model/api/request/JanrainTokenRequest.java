/*
 * Request body pairing a social login provider name with the token that provider issued.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class JanrainTokenRequest {
    public String provider;
    public String token;

    public JanrainTokenRequest(String provider, String token) {
        this.provider = provider;
        this.token   = token;
    }
}
