/*
 * Request body carrying the user's yes or no answer to the email agreement.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EmailAgreementRequest {
    public EmailAgreementRequest(boolean userAgreed) {
        this.userAgreed = userAgreed;
    }

    public boolean userAgreed;
}
