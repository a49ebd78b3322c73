/*
 * Session-start body that also carries an invitation code; the context is passed to the
 * StartSessionRequest constructor.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;

public class RedeemInvitationCodeRequest extends StartSessionRequest {

    public String invitationCode;

    public RedeemInvitationCodeRequest(Context context, String invitationCode) {
        super(context);
        this.invitationCode = invitationCode;
    }
}
