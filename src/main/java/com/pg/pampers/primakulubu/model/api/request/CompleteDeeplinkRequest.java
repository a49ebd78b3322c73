/*
 * Request body carrying one deeplink string.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class CompleteDeeplinkRequest {

    public String deeplink;

    public CompleteDeeplinkRequest(String deeplink) {
        this.deeplink = deeplink;
    }
}
