package com.pg.pampers.primakulubu.model.api.response;

/**
 * A refresh answers with a new set of tokens, in the fields LoginResponse declares.
 */
public class RefreshTokenResponse extends LoginResponse {
}
