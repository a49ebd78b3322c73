/*
 * Holds a postal address and a phone number as five plain strings set by the constructor.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateAddressRequest {
	public String address;
	public String province;
	public String district;
	public String phoneNumber;
	public String postalCode;

	/**
	 * All five parameters are Strings, so swapped arguments still compile; keep call sites in this
	 * order.
	 */
	public UpdateAddressRequest(String address, String province, String district, String phoneNumber, String postalCode) {
		this.address = address;
		this.province = province;
		this.district = district;
		this.phoneNumber = phoneNumber;
		this.postalCode = postalCode;
	}
}
