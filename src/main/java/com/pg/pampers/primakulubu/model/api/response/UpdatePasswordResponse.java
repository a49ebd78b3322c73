package com.pg.pampers.primakulubu.model.api.response;

/**
 * A password change answers with a new set of tokens, in the fields LoginResponse declares, and
 * the success flag and user message of BackendAPIResponse.
 */
public class UpdatePasswordResponse extends LoginResponse {
}
