/*
 * Request body carrying the user's yes or no answer to the marketing agreement.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class MarketingAgreementRequest {
    public MarketingAgreementRequest(boolean userAgreed) {
        this.userAgreed = userAgreed;
    }

    public boolean userAgreed;
}
