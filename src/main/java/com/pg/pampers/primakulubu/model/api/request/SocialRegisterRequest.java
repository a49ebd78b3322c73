/*
 * Adds a social access token to the BaseRegisterRequest payload; the constructor leaves it null,
 * so callers must assign it themselves.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;

public class SocialRegisterRequest extends BaseRegisterRequest {
	public String socialAccessToken;

	public SocialRegisterRequest(Context context) {
		super(context);
	}
}
