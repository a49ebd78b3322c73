/*
 * Maps the capitalised JSON key IsLiked onto the boolean field isLiked.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.google.gson.annotations.SerializedName;

public class LikeStatusResponse extends BackendAPIResponse {

	@SerializedName("IsLiked")
	public boolean isLiked;
}
