/*
 * Request body carrying a social login access token together with email and password credentials.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AccountMergeRequest {

    public String socialAccessToken;
    public String email;
    public String password;

    public AccountMergeRequest(String socialAccessToken, String email, String password) {
        this.socialAccessToken = socialAccessToken;
        this.email = email;
        this.password = password;
    }
}
