/*
 * Adds a should_onboard flag to the token fields it inherits from LoginResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.google.gson.annotations.SerializedName;

public class AccountMergeResponse extends LoginResponse {

	@SerializedName("should_onboard")
	public boolean shouldOnboard;
}
