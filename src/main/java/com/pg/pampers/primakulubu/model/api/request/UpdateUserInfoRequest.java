/*
 * Holds a first name and a surname; the constructor takes them in that order.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateUserInfoRequest {
	public String name;
	public String surname;

	public UpdateUserInfoRequest(String name, String surname) {
		this.name = name;
		this.surname = surname;
	}
}
