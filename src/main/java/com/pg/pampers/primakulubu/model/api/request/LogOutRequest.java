/*
 * Request body sending the refresh token to end a session.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class LogOutRequest {

    public String refreshToken;

    public LogOutRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
