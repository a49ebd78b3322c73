/*
 * Holds a baby birthday as a primitive long, which cannot be null.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateUserBabyBirthdayRequest {
	public long babyBirthday;

	public UpdateUserBabyBirthdayRequest(long babyBirthday) {
		this.babyBirthday = babyBirthday;
	}
}
