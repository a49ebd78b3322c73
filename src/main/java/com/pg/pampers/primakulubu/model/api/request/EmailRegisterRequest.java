/*
 * Registration body for email sign-up: the base device fields plus a password that is set after
 * construction.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;

public class EmailRegisterRequest extends BaseRegisterRequest {

    public String password;

    public EmailRegisterRequest(Context context) {
        super(context);
    }
}
