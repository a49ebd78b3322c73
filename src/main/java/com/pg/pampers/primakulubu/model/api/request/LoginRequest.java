package com.pg.pampers.primakulubu.model.api.request;

/**
 * Body of both login routes: e-mail and password for the plain login, or the social provider's
 * access token for the social login. The fields the chosen constructor does not set stay null.
 */
public class LoginRequest {
    public String email;
    public String password;
    public String socialAccessToken;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public LoginRequest(String socialAccessToken) {
        this.socialAccessToken = socialAccessToken;
    }
}
