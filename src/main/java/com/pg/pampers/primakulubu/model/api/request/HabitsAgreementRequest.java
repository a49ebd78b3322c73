/*
 * Request body carrying the user's answer to the usage habits agreement.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class HabitsAgreementRequest {
    public HabitsAgreementRequest(boolean userAgreed) {
        this.userAgreed = userAgreed;
    }

    public boolean userAgreed;
}
