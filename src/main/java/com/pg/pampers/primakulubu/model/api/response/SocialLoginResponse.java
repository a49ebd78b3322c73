/*
 * Extends the LoginResponse token fields with five snake_case keys mapped to camelCase: a numeric
 * status code, an email for account merging, and a first name, last name and email for
 * registration.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.google.gson.annotations.SerializedName;

public class SocialLoginResponse extends LoginResponse {

	/**
	 * This is a primitive int, so a response without this key leaves it at zero.
	 */
	@SerializedName("janrain_status_code")
	public int janrainStatusCode;

	@SerializedName("merge_account_email")
	public String mergeAccountEmail;

	@SerializedName("registration_first_name")
	public String registrationFirstName;

	@SerializedName("registration_last_name")
	public String registrationLastName;

	@SerializedName("registration_email")
	public String registrationEmail;
}
