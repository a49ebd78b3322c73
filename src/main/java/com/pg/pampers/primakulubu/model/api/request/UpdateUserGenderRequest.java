/*
 * Wraps a single Gender value for the user.
 */
package com.pg.pampers.primakulubu.model.api.request;

import com.pg.pampers.primakulubu.model.data.Gender;

public class UpdateUserGenderRequest {

	public Gender gender;

	public UpdateUserGenderRequest(Gender gender) {
		this.gender = gender;
	}
}
