/*
 * Holds the URL of the profile photo, not the image data itself.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateProfilePhotoUrlRequest {
	public String profilePhotoUrl;

	public UpdateProfilePhotoUrlRequest(String profilePhotoUrl) {
		this.profilePhotoUrl = profilePhotoUrl;
	}
}
